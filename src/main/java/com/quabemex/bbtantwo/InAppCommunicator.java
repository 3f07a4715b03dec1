/*
 * Runs Google Play in-app billing directly through the bound IInAppBillingService, and also starts
 * an IabHelper with the same key. The expected order is setActivity (which creates nocs),
 * addNoConsume for each non-consumable product, then bindInApp. After setup and after each
 * purchase, AlreadyPurchaseItems queries owned items: it consumes every item not listed in nocs
 * and records the listed ones in buyItems. Buy launches the purchase screen, and buyCallBack
 * checks the returned signature against the stored public key. It then reports success or failure
 * to native code.
 */
package com.quabemex.bbtantwo;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.inapp.inapp.IabHelper;
import com.inapp.inapp.IabResult;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppCommunicator
{
	
	static AppActivity mActivity;
	static IabHelper mHelper;
	static IInAppBillingService mService;
	/**
	 * Product IDs that are never consumed. A duplicate entry has no effect, because the lookup
	 * loop stops at the first match.
	 */
	static Vector<String> nocs;
	/**
	 * Owned non-consumable IDs, each followed by ";", for example "a;b;" for owned items a and b.
	 * It is rebuilt from empty on every query.
	 */
	static String buyItems = "";
	static int item_count = 0;
	/**
	 * Base64 public key set by bindInApp. While it is null, verifyPurchase rejects every purchase.
	 */
	private static String mPublicKey;
	
	static IabHelper getHelper()
	{
		return mHelper;
	}
	
	static void setActivity(AppActivity _activity)
	{
		mActivity = _activity;
		
		nocs = new Vector<String>();
		
	}
	
	static void addNoConsume(String _item_id)
	{
		nocs.addElement(_item_id);
	}
	
	public static void bindInApp(final String _key)
	{
		mPublicKey = _key;
		mActivity.runOnUiThread(new Runnable()
        {
        	@Override
        	public void run()
        	{
        		// Setting the package makes the bind intent explicit, which Android 5.0 and later
        		// require for bindService.
        		Intent serviceIntent = new Intent( "com.android.vending.billing.InAppBillingService.BIND" );

        		serviceIntent.setPackage( "com.android.vending" );

        		// Binding is asynchronous: mService stays null until
        		// mServiceConn.onServiceConnected runs.
        		mActivity.bindService( serviceIntent , mServiceConn, Context.BIND_AUTO_CREATE );
        		
    			mHelper = new IabHelper(mActivity, _key);
    			mHelper.enableDebugLogging(true);
    			// The listener calls AlreadyPurchaseItems whether or not setup succeeded. That
    			// method uses mService, not mHelper.
    			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
    				public void onIabSetupFinished(IabResult result) {
    					if (!result.isSuccess()) {
    						Log.v("inapp","fail");
    					}
    					
    					AlreadyPurchaseItems();
    				}
    			});
        	}
        });
	}
	
	public static void AlreadyPurchaseItems()
	{
		
		mActivity.runOnUiThread(new Runnable()
        {
        	@Override
        	public void run()
        	{
				buyItems = "";
				
				try 
				{
					// API version 3, type "inapp" and a null continuation token, which asks for
					// the first page of owned items.
					Bundle ownedItems = mService.getPurchases(3, mActivity.getPackageName(), "inapp", null);
					
					// A response code of 0 is the billing API's OK result. Any other code leaves
					// buyItems empty.
					int response = ownedItems.getInt("RESPONSE_CODE");
					
					if (response == 0)
					{
						ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						// Tokens share indexes with purchaseDataList. Slots for non-consumable
						// items stay null.
						String[] tokens = new String[purchaseDataList.size()];
						
						for (int i = 0; i < purchaseDataList.size(); ++i)
						{
							JSONObject jo = new JSONObject(purchaseDataList.get(i));
							
							
							
							boolean is_no_consume = false;
							
							for (int j = 0; j < nocs.size(); ++j)
							{
								if (jo.getString("productId").equals(nocs.elementAt(j)))
								{
									is_no_consume = true;
									buyItems += jo.getString("productId");
									buyItems +=";";
									break;
								}
							}
							
							if (is_no_consume == false)
							{
								tokens[i] = jo.getString("purchaseToken");
								
								Log.v("inapp","Play consume : "+tokens[i]);
								// consumePurchase is a blocking call. Any exception jumps to the
								// catch below and skips the items after it.
								mService.consumePurchase(3, mActivity.getPackageName(), tokens[i]);
							}
						}
					}
					
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
        	}
        });
	}
	
	public static String getBuyKeyArray()
	{	
		return buyItems;
	}
	
	/**
	 * The developer payload is "buy", and request code 1001 tags this flow in the activity's
	 * result handling. An exception is only printed, and nothing is reported to native code.
	 */
	public static void Buy(final String _key)
	{
		mActivity.runOnUiThread(new Runnable()
        {
        	@Override
        	public void run()
        	{
        		try
        		{
					Bundle buyIntentBundle = mService.getBuyIntent(3, mActivity.getPackageName(), _key, "inapp", "buy");
					PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
					
					if (pendingIntent != null)
					{
				        mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(),
				        1001, new Intent(),0, 0,0);
					}
					else
					{
						Log.v("inapp","fail");
						buyFail();
					}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
        	}
        });
	}
	
	public static void buyCallBack(final int requestCode, final int resultCode, final Intent data) throws JSONException
	{
        // A missing RESPONSE_CODE defaults to 0, so in that case the signature check alone
        // decides.
        int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        
        if (responseCode != 0 || !verifyPurchase(purchaseData, dataSignature))
        {
        	Log.v("inapp","fail");
        	buyFail();
        	return;
        }
        
        JSONObject json_data = new JSONObject(purchaseData);
        
        // The receipt passed to native code holds only packageName, productId and the purchase
        // token, the last under the key "token".
        JSONObject paramJson = new JSONObject();
        paramJson.put("packageName", json_data.getString("packageName"));
        paramJson.put("productId", json_data.getString("productId"));
        paramJson.put("token", json_data.getString("purchaseToken"));
        
        buySuccess(json_data.getString("productId"), paramJson.toString());
        
        // Refreshing owned items also consumes the item just bought, unless its ID is in nocs.
        AlreadyPurchaseItems();
	}
	
	/**
	 * Decodes the Base64 X.509 RSA key and checks a SHA1withRSA signature over the purchase JSON
	 * bytes. A missing input, a bad key or any exception gives false.
	 */
	private static boolean verifyPurchase(String signedData, String signature)
	{
		if (signedData == null || signature == null || mPublicKey == null)
		{
			return false;
		}
		try
		{
			byte[] keyBytes = Base64.decode(mPublicKey, Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	static void onDestroy()
	{
		if (mHelper != null)
		{
			mHelper.dispose();
		}
		
		mHelper = null;
		
		// After onServiceDisconnected has cleared mService, no unbind is attempted.
		if (mService != null) {
			mActivity.unbindService(mServiceConn);
		}
	}
	
	/**
	 * The billing service binder is available from onServiceConnected until onServiceDisconnected.
	 */
	public static ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
		};
	
	static native void buyFail();
	static native void buySuccess(String _productId, String _receipt);
}
