package com.quabemex.bbtantwo;

import java.util.Locale;

public class DeviceCommunicator {

	static AppActivity mActivity;

	static void setActivity(AppActivity act)
	{
		mActivity = act;
	}

	/**
	 * Both values come from the default locale at call time, for example "en" and "US". The
	 * country part can be empty.
	 */
	static String getDeviceLanguage() {
		String deviceLanguageStr = Locale.getDefault().getLanguage();
		return deviceLanguageStr;
	}

	static String getDeivceCountry() {
		String deviceCountry = Locale.getDefault().getCountry();
		return deviceCountry;
	}
}
