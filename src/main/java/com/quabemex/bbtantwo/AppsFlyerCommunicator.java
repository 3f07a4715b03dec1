/*
 * Starts AppsFlyer tracking for the application when setActivity is called and reports purchases
 * as AppsFlyer purchase events. setActivity must come first, because the purchase method uses the
 * activity it stores.
 */
package com.quabemex.bbtantwo;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerCommunicator {

	static AppActivity mActivity;

	static void setActivity(AppActivity act)
	{
		mActivity = act;
		AppsFlyerLib.getInstance().startTracking(mActivity.getApplication(), "key");
	}

	static void eventCallAppFlyerPerchase(float revenue, String content_type, String content_id)
	{
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put(AFInAppEventParameterName.REVENUE, revenue);
		eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, content_type);
		eventValue.put(AFInAppEventParameterName.CONTENT_ID, content_id);
		// The currency is fixed, so revenue must already be given in US dollars.
		eventValue.put(AFInAppEventParameterName.CURRENCY, "USD");
		AppsFlyerLib.getInstance().trackEvent(mActivity, AFInAppEventType.PURCHASE, eventValue);
	}
}
