/*
 * Checks what AppActivity's start alone does: the start screen view, the started and bound
 * BBTANService, the ad layout added to the content view and hidden, the rewarded video load, the
 * AppsFlyer and cross-marketing start lines, and no game callback.
 */
package com.quabemex.bbtantwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

public class StartTest extends AppHost {
	@Test
	public void onCreateWiresEveryCommunicator() {
		assertTrue(log("Analytics").contains("screenName=BBTAN2_ANDROID_START, type=screenview"));
		assertEquals(BBTANService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The ad layout is the content view's last child, so it is drawn over the others.
		assertSame(SupersonicCommunicator.adLayout, content.getChildAt(content.getChildCount() - 1));
		assertSame(SupersonicCommunicator.adView, SupersonicCommunicator.adLayout.getChildAt(0));
		assertEquals(View.GONE, SupersonicCommunicator.adLayout.getVisibility());
		idle();
		assertTrue(SupersonicCommunicator.rewardedVideoAd.isLoaded());

		assertTrue(log("AppsFlyer").contains("tracking com.quabemex.bbtantwo"));
		assertTrue(log("CrossMarketing").contains("started"));
		assertTrue(calls.isEmpty());
	}
}
