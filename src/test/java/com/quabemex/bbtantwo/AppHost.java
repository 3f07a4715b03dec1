/*
 * Base for every test in this package. Before each test it clears the recorded calls and the
 * signed-in Facebook user, routes the bind of BBTANService to a service set up by Robolectric, and
 * builds AppActivity through create, start and resume. After each test it runs what is left on the
 * main looper. The nested shadows replace the static game-side methods of five communicators, so
 * each call appends its name and arguments to calls, and tests compare that list. log reads
 * messages written under a tag from Robolectric's ShadowLog.
 */
package com.quabemex.bbtantwo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.Profile;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host's part of a start: a fresh device with nobody signed in, the bind of BBTANService routed
 * to a real service, then AppActivity created, started and resumed. The native game's methods are
 * recorded in calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.NativeTime.class, AppHost.NativeGames.class, AppHost.NativeFacebook.class,
		AppHost.NativeInApp.class, AppHost.NativeAds.class})
public abstract class AppHost {
	// Static because the shadow methods are static; synchronized so that a call may be recorded
	// from a thread other than the test's, which PlayGamesTest waits for by polling the size.
	static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	Application app;
	ActivityController<AppActivity> controller;
	AppActivity activity;

	@Before
	public void start() {
		calls.clear();
		// AccessToken keeps the current user in a static field, so it is reset here so that every
		// test starts signed out.
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
		app = RuntimeEnvironment.getApplication();
		Intent time = new Intent(app, BBTANService.class);
		BBTANService service = Robolectric.setupService(BBTANService.class);
		// This must be registered before the activity is built, because starting the activity
		// binds BBTANService (StartTest counts one bound connection); the binder handed over is
		// the one the set-up service returns.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(time,
				new ComponentName(app, BBTANService.class), service.onBind(time));
		controller = Robolectric.buildActivity(AppActivity.class).create().start().resume();
		activity = controller.get();
	}

	@After
	public void settle() {
		// Runs callbacks a test posted but did not wait for, so they run inside this test instead
		// of staying queued.
		idle();
	}

	static void idle() {
		// Runs the tasks queued on the main looper; ad loads, Graph answers and other posted
		// callbacks complete only here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String log(String tag) {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Each message gets one line ending in a newline, so tests can match with contains or
			// endsWith; a tag with nothing logged gives an empty string.
			all.append(item.msg).append('\n');
		}
		return all.toString();
	}

	static void record(String call) {
		calls.add(call);
	}

	@Implements(TimeCommunicator.class)
	public static class NativeTime {
		@Implementation
		protected static void resumeTimeChange() {
			record("resumeTimeChange");
		}
	}

	@Implements(GSCommunicator.class)
	public static class NativeGames {
		@Implementation
		protected static void resultGSLogin(boolean loginFlag) {
			record("resultGSLogin " + loginFlag);
		}

		@Implementation
		protected static void cloudSaveFailed(String key) {
			record("cloudSaveFailed " + key);
		}

		@Implementation
		protected static void cloudSaveSuccessed(String key) {
			record("cloudSaveSuccessed " + key);
		}

		@Implementation
		protected static void cloudLoadFailed(String key) {
			record("cloudLoadFailed " + key);
		}

		@Implementation
		protected static void cloudLoadSuccessed(String key, String savedata) {
			record("cloudLoadSuccessed " + key + " " + savedata);
		}
	}

	@Implements(FacebookCommunicator.class)
	public static class NativeFacebook {
		@Implementation
		protected static void resultFacebookFriendsScore(String score) {
			record("resultFacebookFriendsScore " + score);
		}

		@Implementation
		protected static void resultFacebookLogin(boolean isSuccess) {
			record("resultFacebookLogin " + isSuccess);
		}

		@Implementation
		protected static void resultFacebookMyScore(String score) {
			record("resultFacebookMyScore " + score);
		}

		@Implementation
		protected static void successOpenGraph() {
			record("successOpenGraph");
		}

		@Implementation
		protected static void failOpenGraph() {
			record("failOpenGraph");
		}
	}

	@Implements(InAppCommunicator.class)
	public static class NativeInApp {
		@Implementation
		protected static void buyFail() {
			record("buyFail");
		}

		@Implementation
		protected static void buySuccess(String productId, String receipt) {
			// The receipt is not recorded, so tests can check only which product was bought.
			record("buySuccess " + productId);
		}
	}

	@Implements(SupersonicCommunicator.class)
	public static class NativeAds {
		@Implementation
		protected static void failVideo() {
			record("failVideo");
		}

		@Implementation
		protected static void successInterstitial() {
			record("successInterstitial");
		}

		@Implementation
		protected static void successVideo() {
			record("successVideo");
		}
	}
}
