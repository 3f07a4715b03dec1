/*
 * Sends Google Analytics screen views and events through one static tracker, which setActivity
 * fetches from the application before reporting a start screen view. setActivity must run before
 * the other two methods, since both use the tracker it stores.
 */
package com.quabemex.bbtantwo;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsCommunicator {

	static AppActivity mActivity;
	static Tracker tracker;


	static void setActivity(AppActivity act)
	{
		mActivity = act;

		tracker = ((MyApplication) mActivity.getApplication()).getTracker(
				MyApplication.TrackerName.APP_TRACKER);
		tracker.setScreenName("BBTAN2_ANDROID_START");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	static void callAnalytics(String screenName) {
		// Screen names get a fixed prefix, so "MENU" is reported as BBTAN2_ANDROID_MENU.
		tracker.setScreenName("BBTAN2_ANDROID_"+screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	static void callAnalyticsEvent(String category, String action, String label, int value) {
		HitBuilders.EventBuilder tempBuilder = new HitBuilders.EventBuilder();
		tempBuilder.setCategory(category);
		tempBuilder.setAction(action);
		tempBuilder.setLabel(label);
		tempBuilder.setValue(value);
		tracker.send(tempBuilder.build());
	}
}
