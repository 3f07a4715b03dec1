/*
 * Signs in through FacebookCommunicator by feeding the login screen's result back into the
 * activity, then checks what the game receives in calls and what is logged. The stub
 * CallbackManager takes the token and user id from the result's extras. The stub GraphRequest
 * answers score requests on the main looper, so each step that needs an answer idles first.
 */
package com.quabemex.bbtantwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Facebook sign-in, scores, purchase log and sharing. */
public class FacebookTest extends AppHost {
	Intent login() {
		FacebookCommunicator.loginFacebook();
		// loginFacebook starts the login screen for a result under LoginManager.REQUEST_CODE; the
		// returned intent lets a test answer it.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginManager.REQUEST_CODE, started.requestCode);
		return started.intent;
	}

	void signIn(String token, String userId) {
		shadowOf(activity).receiveResult(login(), Activity.RESULT_OK,
				new Intent().putExtra(LoginManager.EXTRA_TOKEN, token).putExtra(LoginManager.EXTRA_USER_ID, userId));
		// The sign-in asks for the user's own score, and that reply is posted to the main looper,
		// so it arrives only after idle.
		idle();
	}

	@Test
	public void loginAnswersNativeCodeThroughTheActivityResult() {
		assertFalse(FacebookCommunicator.isLoginState());
		assertEquals("", FacebookCommunicator.getAccessToken());
		assertEquals("", FacebookCommunicator.getMyFacebookId());

		shadowOf(activity).receiveResult(login(), Activity.RESULT_CANCELED, null);
		assertFalse(FacebookCommunicator.isLoginState());
		signIn("token-1", "newcomer");
		// A cancel reports false. A sign-in reports true and then the user's own score, an empty
		// data list because nothing is kept for a new user.
		assertEquals(Arrays.asList("resultFacebookLogin false", "resultFacebookLogin true",
				"resultFacebookMyScore {\"data\":[]}"), calls);
		assertTrue(FacebookCommunicator.isLoginState());
		assertEquals("token-1", FacebookCommunicator.getAccessToken());
		assertEquals("newcomer", FacebookCommunicator.getMyFacebookId());
	}

	@Test
	public void scoresAreKeptPerUserAndNeedASignIn() {
		FacebookCommunicator.updateFacebookMyScore(5);
		FacebookCommunicator.getMyFacebookScore();
		FacebookCommunicator.getFacebookScores();
		idle();
		// Without a sign-in none of these reaches the game, not even as a failure.
		assertTrue(calls.isEmpty());

		signIn("token-a", "alice");
		FacebookCommunicator.updateFacebookMyScore(120);
		signIn("token-b", "bob");
		FacebookCommunicator.updateFacebookMyScore(80);
		idle();
		calls.clear();
		FacebookCommunicator.getMyFacebookScore();
		FacebookCommunicator.getFacebookScores();
		FacebookCommunicator.loadFacebookImage();
		idle();
		// Kept scores are per user id, so signing in as bob after alice leaves alice's 120 in
		// place: bob's own score holds only his 80, while the list of all users holds both.
		assertEquals("resultFacebookMyScore {\"data\":[{\"score\":80,\"user\":{\"id\":\"bob\"}}]}", calls.get(0));
		assertTrue(calls.get(1), calls.get(1).startsWith("resultFacebookFriendsScore {\"data\":[")
				&& calls.get(1).contains("{\"score\":120,\"user\":{\"id\":\"alice\"}}")
				&& calls.get(1).contains("{\"score\":80,\"user\":{\"id\":\"bob\"}}"));
		assertEquals("resultFacebookMyScore {\"data\":[]}", calls.get(2));
	}

	@Test
	public void purchaseIsLoggedWithThePriceAsGiven() {
		FacebookCommunicator.loggingFacebookPurchase(0.99f, "gem_100");
		String events = log("AppEventsLogger");
		// The price is logged as given, 0.99, in USD, with the purchase parameters in a Bundle.
		assertTrue(events, events.contains("fb_mobile_purchase 0.99 USD Bundle[{"));
		assertTrue(events, events.contains("fb_content_id=gem_100") && events.contains("fb_currency=USD")
				&& events.contains("fb_num_items=1") && events.contains("fb_content_type=product"));
	}

	@Test
	public void messageOpensTheShareChooser() {
		FacebookCommunicator.postFacebookMessage("I cleared stage 12");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The shared text is the message followed by " Store : " and the store link.
		assertEquals("I cleared stage 12 Store : http://store.example/app", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void openGraphPostNeedsASignInAndCarriesThePhoto() {
		FacebookCommunicator.postOpenGraph("stage 12");
		// Without a sign-in the post fails at once, before any idle.
		assertEquals(Arrays.asList("failOpenGraph"), calls);
		signIn("token-c", "carol");
		calls.clear();
		FacebookCommunicator.postOpenGraph("stage 13");
		// Without PHOTO_URIS the post carries a 64x64 bitmap; with it set, the post carries that
		// URL. The field is static, so finally resets it to null for later tests.
		FacebookCommunicator.PHOTO_URIS = "http://img.example/stage.png";
		try {
			FacebookCommunicator.postOpenGraph("stage 14");
		} finally {
			FacebookCommunicator.PHOTO_URIS = null;
		}
		assertEquals(Arrays.asList("successOpenGraph", "successOpenGraph"), calls);
		String posts = log("ShareApi");
		assertTrue(posts, posts.contains("og:description=stage 13, og:image=[bitmap 64x64]"));
		assertTrue(posts, posts.contains("og:description=stage 14, og:image=[url http://img.example/stage.png]"));
	}
}
