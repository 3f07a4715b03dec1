// Stand-in for Google Analytics' tracker: each hit is logged with its parameters and the current
// screen name instead of being sent to the analytics server.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new TreeMap<String, String>(params);
		hit.put("screenName", screenName);
		Log.i("Analytics", trackingId + " hit " + hit);
	}
}
