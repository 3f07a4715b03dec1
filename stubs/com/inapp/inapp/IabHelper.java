// Stand-in for the in-app billing helper: setup binds the Play Store's billing service, as the
// real helper does, and answers once the bind does (billing unavailable when no service comes).
// It launches no purchase of its own, so it handles no activity result.
package com.inapp.inapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	private final Context context;
	private boolean debugLog;
	private ServiceConnection serviceConn;

	public IabHelper(Context context, String base64PublicKey) {
		this.context = context;
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		serviceConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				finish(listener, service != null ? new IabResult(0, "Setup successful.")
						: new IabResult(3, "Billing service unavailable on device."));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		if (!context.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE)) {
			serviceConn = null;
			finish(listener, new IabResult(3, "Billing service unavailable on device."));
		}
	}

	private void finish(OnIabSetupFinishedListener listener, IabResult result) {
		if (debugLog) {
			Log.d("IabHelper", result.toString());
		}
		listener.onIabSetupFinished(result);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		if (serviceConn != null) {
			context.unbindService(serviceConn);
		}
		serviceConn = null;
	}
}
