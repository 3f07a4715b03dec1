// Stand-in for the Google Mobile Ads entry point.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
	public static void initialize(Context context, String applicationId) {
		Log.i("Ads", "initialized " + applicationId);
	}

	/**
	 * Each call makes a new ad, where Google Mobile Ads returns one singleton.
	 */
	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd();
	}
}
