/*
 * Reports the default locale's language and country codes, for example "en" and "US" for an
 * English US locale.
 */
package com.quabemex.bbtantwo;

import java.util.Locale;

public class DeviceCommunicator {

	static AppActivity mActivity;

	static void setActivity(AppActivity act)
	{
		mActivity = act;
	}

	static String getDeviceLanguage() {
		return Locale.getDefault().getLanguage();
	}

	static String getDeivceCountry() {
		return Locale.getDefault().getCountry();
	}
}
