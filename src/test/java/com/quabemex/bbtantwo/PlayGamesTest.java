/*
 * Checks GSCommunicator's sign-in and cloud save. Tests make Play Services present by installing
 * its package in Robolectric's package manager. Sign-in answers after an idle, but cloud saves
 * answer later, so tests poll calls until they reach the expected count.
 */
package com.quabemex.bbtantwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Play Games sign-in and cloud save. */
public class PlayGamesTest extends AppHost {
	void installPlayServices() {
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		// Without this package the login fails and shows the error dialog instead.
		shadowOf(app.getPackageManager()).installPackage(playServices);
	}

	void waitForCalls(int count) throws InterruptedException {
		// Polls at most 500 times with 10 ms sleeps, about five seconds, idling each round so
		// posted answers run; on timeout it returns quietly and the next assertion reports what is
		// missing.
		for (int tries = 0; calls.size() < count && tries < 500; tries++) {
			Thread.sleep(10);
			idle();
		}
	}

	@Test
	public void loginConnectsWhenPlayServicesAreThere() {
		installPlayServices();
		GSCommunicator.onLogin();
		idle();
		assertTrue(GSCommunicator.isLoginState());
		// A second login while signed in reports true again without another idle.
		GSCommunicator.onLogin();
		assertEquals(Arrays.asList("resultGSLogin true", "resultGSLogin true"), calls);
	}

	@Test
	public void loginFailsWithTheErrorDialogWithoutPlayServices() {
		GSCommunicator.onLogin();
		idle();
		assertFalse(GSCommunicator.isLoginState());
		assertEquals(Arrays.asList("resultGSLogin false"), calls);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cloudSavesAreLoadedBackByKey() throws InterruptedException {
		installPlayServices();
		GSCommunicator.onLogin();
		idle();
		calls.clear();
		GSCommunicator.setGoogleCloudStringForKey("slot-a", "stage=12");
		waitForCalls(1);
		GSCommunicator.setGoogleCloudStringForKey("slot-b", "stage=40");
		// Each save is awaited before the next one starts, so the two success calls come in a
		// fixed order.
		waitForCalls(2);
		GSCommunicator.getGoogleCloudStringForKey("slot-a");
		GSCommunicator.getGoogleCloudStringForKey("slot-b");
		GSCommunicator.getGoogleCloudStringForKey("slot-never-saved");
		idle();
		GSCommunicator.setGoogleCloudStringForKey("slot-a", "stage=13");
		// Five calls so far (two saves and three loads, one of them failed), so the overwrite
		// makes the sixth.
		waitForCalls(6);
		GSCommunicator.getGoogleCloudStringForKey("slot-a");
		idle();
		assertEquals(Arrays.asList("cloudSaveSuccessed slot-a", "cloudSaveSuccessed slot-b",
				"cloudLoadSuccessed slot-a stage=12", "cloudLoadSuccessed slot-b stage=40",
				"cloudLoadFailed slot-never-saved", "cloudSaveSuccessed slot-a",
				"cloudLoadSuccessed slot-a stage=13"), calls);
	}

	@Test
	public void cloudSaveFailsWhenNotSignedIn() throws InterruptedException {
		GSCommunicator.setGoogleCloudStringForKey("slot-c", "stage=1");
		waitForCalls(1);
		assertEquals(Arrays.asList("cloudSaveFailed slot-c"), calls);
	}
}
