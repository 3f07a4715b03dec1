// Stand-in for the Facebook SDK's app events: each event is logged with its parameters instead of
// being sent to Facebook.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
	public static void activateApp(Context context) {
		Log.i("AppEventsLogger", "fb_mobile_activate_app " + context.getPackageName());
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
		Log.i("AppEventsLogger", "fb_mobile_purchase " + purchaseAmount.toPlainString() + " " + currency + " " + parameters);
	}
}
