/*
 * Hosts the Cocos2d-x game and passes its lifecycle on to the static communicator classes.
 * onCreate hands each of them this activity before any other use, and pause, resume and destroy go
 * to the ones that keep state. Activity results are routed by request code to in-app billing or
 * Facebook. It also receives Google API client connection callbacks, reports login results to
 * GSCommunicator and shows a Play services error dialog when the services themselves are
 * unavailable.
 */
package com.quabemex.bbtantwo;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.quabemex.crossmarketing.CrossMarketing;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity
		implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener{

	/**
	 * Set in onCreate, and used by the error dialog's Runnable as the dialog's host activity.
	 */
	static AppActivity selfActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

		selfActivity = this;

        TimeCommunicator.setActivity(this);
		FacebookCommunicator.setActivity(this);
		PushNotificationCommunicator.setActivity(this);
        GSCommunicator.setActivity(this);
		DeviceCommunicator.setActivity(this);
		InAppCommunicator.setActivity(this);
		SupersonicCommunicator.setActivity(this);
		AppsFlyerCommunicator.setActivity(this);
        AnalyticsCommunicator.setActivity(this);

		CrossMarketing.initialize(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
		SupersonicCommunicator.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
		SupersonicCommunicator.onResume();
        TimeCommunicator.appResume();
    }

	@Override
	public void onDestroy(){
		SupersonicCommunicator.onDestroy();
		InAppCommunicator.onDestroy();
		TimeCommunicator.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode ,data);

		// 1001: in-app purchase request code
		if(requestCode == 1001) {
			// Exceptions from the billing helper or its callbacks are printed rather than
			// propagated, so a broken purchase flow does not escape this method.
			try {
				if (resultCode == RESULT_OK) {
					if (!InAppCommunicator.getHelper().handleActivityResult(requestCode, resultCode, data)) {
					/***************************************
					 * 인앱 핸들러 부분
					 ***************************************/
						super.onActivityResult(requestCode, resultCode, data);
						InAppCommunicator.buyCallBack(requestCode, resultCode, data);
					} else {
						InAppCommunicator.buyFail();
					}
				} else {
					InAppCommunicator.buyFail();
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}

		// Results with any other request code go to the Facebook callback manager.
		if ( requestCode != 1001 ) {
			FacebookCommunicator.onActivityResult(requestCode, resultCode, data);
		}
	}

	/****************
	 * Google Play Game LOGIN
	 */
	@Override
	public void onConnected(@Nullable Bundle bundle) {
		Log.v("cocos", "onConnected");
		GSCommunicator.loginSuccessed();
	}

	@Override
	public void onConnectionSuspended(int i) {
		Log.v("cocos", "onConnectionSuspended");
		GSCommunicator.loginSuccessed();
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		Log.v("cocos", "onConnectionFailed");
		Log.v("cocos" , String.valueOf(connectionResult.getErrorCode()));
		Log.v("cocos" , connectionResult.toString());
		GSCommunicator.loginFailed();

		// The recovery is chosen from the device's Play services availability, not from the
		// connection result's own error code, which is only logged above.
		final int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		switch(errorCode) {
			case ConnectionResult.SERVICE_MISSING:
			case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			case ConnectionResult.SERVICE_DISABLED:
			case ConnectionResult.SERVICE_INVALID:
				// getErrorDialog builds UI, so the dialog is created and shown on the UI thread;
				// request code 0 is passed for its recovery activity.
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Dialog d = GooglePlayServicesUtil.getErrorDialog(errorCode, selfActivity, 0);
						d.show();
					}
				});
				break;
			case ConnectionResult.SIGN_IN_REQUIRED:
				if (connectionResult.hasResolution()) {
					try {
						// The availability code doubles as the request code here; a failed send is
						// ignored, leaving the login already reported as failed.
						connectionResult.startResolutionForResult(this, errorCode);
					} catch (IntentSender.SendIntentException e) {
					}
				}
				break;
			default:
				break;
		}
	}
}
