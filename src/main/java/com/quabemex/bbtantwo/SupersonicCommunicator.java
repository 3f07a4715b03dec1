/*
 * Shows AdMob banner, interstitial and rewarded-video ads for one activity, passing Vungle
 * mediation extras with the interstitial and video requests. setActivity initializes the SDK and
 * then creates all three ad types. The banner loads at once but stays in a hidden overlay until
 * playBannerAd. The flags interstitialLoad and videoLoad stop a second request while one is
 * pending, and the listeners clear them. Results go to native code as successInterstitial,
 * successVideo or failVideo. onResume, onPause and onDestroy forward lifecycle events to the
 * rewarded-video instance only.
 */
package com.quabemex.bbtantwo;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;

public class SupersonicCommunicator
{
	static InterstitialAd interstitialAd;
	static RewardedVideoAd rewardedVideoAd;
	static String AppIdKey = "ADMOB_APP_ID";
	static String BannerKey = "ADMOB_BANNER_UNIT_ID";
	static String InterstitialKey = "ADMOB_INTERSTITIAL_UNIT_ID";
	static String VideoKey = "ADMOB_REWARDED_UNIT_ID";
	static AdView adView = null;
	static AppActivity mActivity;
	public static LinearLayout adLayout = null;
	/**
	 * Both flags are true from the moment a load request goes out until its loaded or failed
	 * callback.
	 */
	static boolean interstitialLoad = false;
	static boolean videoLoad = false;
	
	static void setActivity(AppActivity _activity)
	{
		// activity 설정
		mActivity = _activity;
		
		MobileAds.initialize(mActivity, AppIdKey);
		
		initBanner();
		
		initInterstitial();
		
		initVideo();
	}
	
	static void initBanner()
	{
		adView = new AdView(mActivity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(BannerKey);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		adLayout = new LinearLayout(mActivity);
		// The overlay spans the whole content view, so the banner can sit above the game view.
		mActivity.addContentView(adLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		adLayout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		
		adLayout.setBackgroundColor(Color.BLACK);
		adLayout.addView(adView, params);
		// The black background is replaced straight away, so only the transparent overlay shows.
		adLayout.setBackgroundColor(Color.TRANSPARENT);
		// The banner stays hidden until playBannerAd; its ad keeps loading in the meantime.
		adLayout.setVisibility(View.GONE);
	}
	
	static void initInterstitial()
	{
		interstitialAd = new InterstitialAd(mActivity);
        interstitialAd.setAdUnitId(InterstitialKey);
        interstitialAd.setAdListener(new AdListener()
        {
        	@Override
        	public void onAdLoaded()
        	{
        		// The flag is cleared on load as well as on failure, so loadInterstitialAd can
        		// issue another request when nothing is loaded.
        		interstitialLoad = false;
        	}

        	@Override
        	public void onAdFailedToLoad(int errorCode)
        	{
        		interstitialLoad = false;
        	}
        	
        	@Override
			public void onAdOpened()
			{
				// Success is reported when the ad opens, not when it closes.
				successInterstitialAd();
			}
        	
        	@Override
			public void onAdLeftApplication()
			{
			}
        	
        	@Override
        	public void onAdClosed()
        	{
        	}
        });
	}
	
	static void initVideo()
	{
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener()
        {
        	@Override
        	public void onRewardedVideoAdLoaded()
        	{
        		Log.v("video", "load");
        		videoLoad = false;
        	}

        	@Override
        	public void onRewardedVideoAdOpened()
        	{
        	}

        	@Override
        	public void onRewardedVideoStarted()
        	{
        	}

        	@Override
        	public void onRewardedVideoAdClosed()
        	{
        		// On close, failVideo is always reported, then the next video starts loading.
        		Log.v("video", "success2");
        		failVideo();
        		loadVideoAd();
        	}

        	@Override
        	public void onRewarded(RewardItem reward)
        	{
        		// The reward is passed to native code on the UI thread.
        		mActivity.runOnUiThread(new Runnable()
                {
                	@Override
                	public void run()
                	{
                		videoLoad = false;
        				successVideoAd();
                	}
                });
        	}

        	@Override
        	public void onRewardedVideoAdLeftApplication()
        	{
        	}

        	@Override
        	public void onRewardedVideoAdFailedToLoad(int errorCode)
        	{
        		Log.v("video", "fail"+String.valueOf(errorCode));
        		videoLoad = false;
        		failVideo();
        	}
        });
        
        loadVideoAd();
	}
	
	static void loadVideoAd()
	{
		Log.v("video", "load call");
		
		if (videoLoad == false)
		{	
			// The flag is set before the isLoaded check, so the request only goes out when no
			// video is ready.
			videoLoad = true;
			Log.v("video", "load start");
			
			if (rewardedVideoAd.isLoaded() == false)
			{
				Log.v("video", "load real start");
				
				String[] placements = { "VUNGLE_PLACEMENT_ID_1", "VUNGLE_PLACEMENT_ID_2" };
				// Both placement IDs reach the Vungle adapter through network extras attached to
				// the request.
				Bundle extras = new VungleExtrasBuilder(placements).build();
				AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(VungleAdapter.class, extras).build();
				
				rewardedVideoAd.loadAd(VideoKey, request);
			}
		}
	}
	
	static void playVideoAd()
	{
		mActivity.runOnUiThread(new Runnable()
        {
        	@Override
        	public void run()
        	{
        		// When no video is ready, the player gets a toast plus failVideo, and a new load
        		// starts.
        		if (rewardedVideoAd.isLoaded())
        		{
        			rewardedVideoAd.show();
        		}
        		else
        		{
        			failVideoAd();
        			loadVideoAd();
        		}
        	}
        });
	}
	
	public static void loadInterstitialAd()
	{
		mActivity.runOnUiThread(new Runnable()
        {
        	@Override
        	public void run()
        	{
        		// A request is made only when nothing is loaded and no request is pending.
        		if (interstitialAd.isLoaded() == false && interstitialLoad == false)
        		{        			
        			String[] placements = { "VUNGLE_PLACEMENT_ID_1", "VUNGLE_PLACEMENT_ID_2" };
   				Bundle extras = new VungleExtrasBuilder(placements).build();
   				AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(VungleAdapter.class, extras).build();
   				
   				interstitialAd.loadAd(request);
        			
        			interstitialLoad = true;
        		}
        	}
        });
	}
	
	public static void playInterstitialAd()
	{
		mActivity.runOnUiThread(new Runnable()
        {
        	@Override
        	public void run()
        	{
        		if (interstitialAd.isLoaded())
        		{
        			interstitialAd.show();
        		}
        		else
        		{
        			// With no interstitial ready, this path only starts a load and reports nothing
        			// to native code.
        			loadInterstitialAd();
        		}
        	}
        });
	}
	
	public static void playBannerAd()
	{
		Log.v("cocos", "play banner");
		
		mActivity.runOnUiThread(new Runnable()
        {
        public void run()
        {
			adLayout.setVisibility(View.VISIBLE);
        }
        });
	}
	
	public static void deleteBannerAd()
	{
		Log.v("cocos", "delete banner");
		
		mActivity.runOnUiThread(new Runnable()
        {
        public void run()
        {
			adLayout.setVisibility(View.GONE);
        }
        });
	}
	
	static void successVideoAd()
	{
        successVideo();
        
        Log.v("video", "success");
	}	
	/**
	 * Besides reporting failVideo, this shows a short toast to the player.
	 */
	static void failVideoAd()
	{
		failVideo();
        
        String text = "No Ads. Try again after few hours";
        int duration = Toast.LENGTH_SHORT;

        Toast toast = Toast.makeText(mActivity, text, duration);
        toast.show();
	}
	
	static void successInterstitialAd()
	{
		successInterstitial();
	}
	
	static void onResume() {
		rewardedVideoAd.resume(mActivity);
	}
	
	static void onPause() {
		rewardedVideoAd.pause(mActivity);
	}
	
	static void onDestroy() {
		rewardedVideoAd.destroy(mActivity);
	}

	static native void failVideo();
	static native void successInterstitial();
	static native void successVideo();
}
