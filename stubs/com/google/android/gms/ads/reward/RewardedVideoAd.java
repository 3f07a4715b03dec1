// Stand-in for a Google Mobile Ads rewarded video: every request is filled, answered on the main
// thread; show() plays the video through the listener (opened, started, rewarded, closed) and uses
// it up. The lifecycle calls are logged.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(final String adUnitId, AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				Log.i("Ads", "rewarded video " + adUnitId + " filled");
				listener.onRewardedVideoAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewarded(new RewardItem());
		listener.onRewardedVideoAdClosed();
	}

	public void resume(Context context) {
		Log.i("Ads", "rewarded video resume");
	}

	public void pause(Context context) {
		Log.i("Ads", "rewarded video pause");
	}

	public void destroy(Context context) {
		Log.i("Ads", "rewarded video destroy");
	}
}
