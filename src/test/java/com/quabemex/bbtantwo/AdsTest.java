/*
 * Drives the ad communicator's static methods from the started activity. It checks the banner
 * layout's visibility, the game callbacks recorded in calls, and the lines the rewarded video
 * writes under the Ads log tag. Loads finish only when the main looper runs, so tests idle before
 * relying on a loaded ad.
 */
package com.quabemex.bbtantwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Banner, interstitial and rewarded video ads. */
public class AdsTest extends AppHost {
	@Test
	public void bannerIsShownAndHidden() {
		SupersonicCommunicator.playBannerAd();
		assertEquals(View.VISIBLE, SupersonicCommunicator.adLayout.getVisibility());
		SupersonicCommunicator.deleteBannerAd();
		assertEquals(View.GONE, SupersonicCommunicator.adLayout.getVisibility());
	}

	@Test
	public void interstitialIsLoadedOnDemandAndReportedWhenShown() {
		SupersonicCommunicator.playInterstitialAd();
		// Nothing is loaded yet, so this first request only starts a load and reports nothing
		// until idle runs it.
		assertTrue(calls.isEmpty());
		idle();
		assertTrue(SupersonicCommunicator.interstitialAd.isLoaded());
		SupersonicCommunicator.playInterstitialAd();
		assertEquals(Arrays.asList("successInterstitial"), calls);
		assertFalse(SupersonicCommunicator.interstitialAd.isLoaded());
	}

	@Test
	public void rewardedVideoRewardsThenReloads() {
		idle();
		SupersonicCommunicator.playVideoAd();
		assertEquals(Arrays.asList("successVideo", "failVideo"), calls);

		// The first play used up the one loaded video, so this play fails at once with the toast;
		// the next idle loads a new one.
		SupersonicCommunicator.playVideoAd();
		assertEquals(Arrays.asList("successVideo", "failVideo", "failVideo"), calls);
		assertEquals("No Ads. Try again after few hours", ShadowToast.getTextOfLatestToast());
		idle();
		assertTrue(SupersonicCommunicator.rewardedVideoAd.isLoaded());
	}

	@Test
	public void lifecycleReachesTheRewardedVideo() {
		// stop adds no line between the second pause and destroy, and endsWith skips the lines
		// written while AppHost started the activity.
		controller.pause().resume().pause().stop().destroy();
		assertTrue(log("Ads").endsWith("rewarded video pause\nrewarded video resume\nrewarded video pause\n"
				+ "rewarded video destroy\n"));
	}
}
