/*
 * Binds InAppCommunicator to a billing service through the Play Store's bind intent and checks
 * restore, buy and destroy. Two stores are used: the stub service, which owns nothing, and an
 * inline binder that owns three items and records each consumed token. Results reach the game as
 * buyFail or buySuccess in calls, and the kept items come back from getBuyKeyArray.
 */
package com.quabemex.bbtantwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** In-app billing: restore, buy and teardown. */
public class BillingTest extends AppHost {
	static final String KEY = "BILLING_PUBLIC_KEY";

	void routeBillingTo(IBinder store) {
		// bindInApp's bind resolves only through this action and package, so the route has to be
		// set before bindInApp is called.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", InAppBillingService.class.getName()), store);
	}

	void bindUnpaidStore() {
		routeBillingTo(Robolectric.setupService(InAppBillingService.class).onBind(null));
		InAppCommunicator.bindInApp(KEY);
		// The bind and the restore after it finish on the main looper, so nothing is known to be
		// owned until idle.
		idle();
	}

	@Test
	public void unpaidStoreRestoresNothingAndBuysFail() {
		bindUnpaidStore();
		assertEquals("", InAppCommunicator.getBuyKeyArray());

		InAppCommunicator.Buy("gem_100");
		ShadowActivity.IntentSenderRequest buy = shadowOf(activity).getLastIntentSenderRequest();
		assertEquals(1001, buy.requestCode);
		// A cancelled purchase screen reports buyFail.
		activity.onActivityResult(buy.requestCode, Activity.RESULT_CANCELED, null);
		Intent forged = new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"packageName\":\"com.quabemex.bbtantwo\",\"productId\":\"gem_100\",\"purchaseToken\":\"t\"}")
				.putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
		// An OK result carrying purchase data is still refused, because its signature does not
		// verify against KEY; RESPONSE_CODE 0 alone is not enough for buySuccess.
		activity.onActivityResult(buy.requestCode, Activity.RESULT_OK, forged);
		assertEquals(Arrays.asList("buyFail", "buyFail"), calls);
	}

	@Test
	public void paidRestoreKeepsTheNoConsumeItemsAndConsumesTheRest() {
		final List<String> consumed = new ArrayList<String>();
		routeBillingTo(new IInAppBillingService.Stub() {
			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
				return null;
			}

			@Override
			public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
				Bundle owned = new Bundle();
				owned.putInt("RESPONSE_CODE", 0);
				owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(Arrays.asList(
						"{\"productId\":\"no_ads\",\"purchaseToken\":\"t1\"}",
						"{\"productId\":\"gem_100\",\"purchaseToken\":\"t2\"}",
						"{\"productId\":\"double_ball\",\"purchaseToken\":\"t3\"}")));
				return owned;
			}

			@Override
			public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
				consumed.add(purchaseToken);
				return 0;
			}
		});
		// No-consume ids must be added before bindInApp, because the restore during the bind
		// decides which owned items to keep.
		InAppCommunicator.addNoConsume("no_ads");
		InAppCommunicator.addNoConsume("double_ball");
		InAppCommunicator.bindInApp(KEY);
		idle();
		// Kept ids come in purchase-list order, each ended by a semicolon; gem_100 is missing
		// because it was consumed by its token t2.
		assertEquals("no_ads;double_ball;", InAppCommunicator.getBuyKeyArray());
		assertEquals(Arrays.asList("t2"), consumed);
	}

	@Test
	public void buyBeforeAnyBindFailsQuietly() {
		// With no service, Buy neither starts a purchase nor reports buyFail.
		InAppCommunicator.mService = null;
		InAppCommunicator.Buy("gem_100");
		assertNull(shadowOf(activity).getLastIntentSenderRequest());
		assertTrue(calls.isEmpty());
	}

	@Test
	public void destroyDisposesTheHelperAndUnbinds() {
		bindUnpaidStore();
		controller.pause().stop().destroy();
		assertNull(InAppCommunicator.getHelper());
		// Destroy unbinds three connections, the billing one among them, so binding another
		// service in the activity changes this count.
		assertEquals(3, shadowOf(app).getUnboundServiceConnections().size());
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(InAppCommunicator.mServiceConn));
	}
}
