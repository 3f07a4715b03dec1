package com.quabemex.bbtantwo;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Keeps one analytics tracker per name, made on first use from the tracking id.
 */
public class MyApplication extends Application {

	static String TrackingId = "ANALYTICS_TRACKING_ID";

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(TrackingId));
		}
		return mTrackers.get(trackerId);
	}
}
