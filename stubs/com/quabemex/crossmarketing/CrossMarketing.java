// Stand-in for the maker's cross-promotion library (an ad service): it only logs that it started.
package com.quabemex.crossmarketing;

import android.app.Activity;
import android.util.Log;

public class CrossMarketing {
	public static void initialize(Activity activity) {
		Log.i("CrossMarketing", "started for " + activity.getPackageName());
	}
}
