// Stand-in for AppsFlyer's attribution SDK: tracking keeps the dev key, and each event is logged
// with its values instead of being sent to AppsFlyer.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
	private static final AppsFlyerLib instance = new AppsFlyerLib();

	private String devKey;

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void startTracking(Application application, String key) {
		devKey = key;
		Log.i("AppsFlyer", "tracking " + application.getPackageName() + " with key " + key);
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.i("AppsFlyer", devKey + " event " + eventName + " " + new TreeMap<String, Object>(eventValues));
	}
}
