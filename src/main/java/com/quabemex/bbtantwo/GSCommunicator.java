/*
 * Connects to Google Play Games and the Drive app folder through one shared static
 * GoogleApiClient, then saves and loads strings as Games snapshots named by a key. setActivity
 * must run first, because it builds the client that every other method here uses and registers the
 * activity for connection events. Outcomes go back to native code through the native methods:
 * logins through resultGSLogin, saves through the cloudSave pair and loads through the cloudLoad
 * pair. Saves block on a background AsyncTask, while loads use an asynchronous result callback.
 */
package com.quabemex.bbtantwo;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.io.IOException;

public class GSCommunicator 
{
	private static final int RC_SAVED_GAMES = 9009;
	static AppActivity mActivity;
	static GoogleApiClient mGoogleApiClient;
	
	static  void setActivity(AppActivity _activity)
	{
		// activity 설정
		mActivity = _activity;
		
		// The activity itself receives connection success and failure, so the outcome of connect()
		// is handled there. The Games scope and the Drive app-folder scope are both requested on
		// this one client, which every snapshot call below uses.
		mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
        .addConnectionCallbacks(mActivity)
        .addOnConnectionFailedListener(mActivity)
        .addApi(Games.API)
        .addScope(Games.SCOPE_GAMES)
        .addApi(Drive.API)
        .addScope(Drive.SCOPE_APPFOLDER)
        .build();
	}
	
	static void onLogin()
	{
		// An already connected client reports success at once instead of connecting again.
		if(isLoginState())
		{
			loginSuccessed();
		}
		else
		{
			// connect() returns immediately. The result reaches the activity's callbacks
			// registered in setActivity, not this method.
			mActivity.runOnUiThread(new Runnable()
	        {
	        	@Override
	        	public void run()
	        	{
	        		// 로그인
	        		mGoogleApiClient.connect(); 
	        	}
	        });
		}
	}
	
	static void loginSuccessed()
	{
		//로그인 성공
		resultGSLogin(true);
	}
	
	static void loginFailed()
	{
		//로그인 실패
		resultGSLogin(false);
	}
	
	static  boolean isLoginState() 
	{
		return mGoogleApiClient.isConnected();
	}
	
	/**
	 * The string becomes bytes in the platform default charset, and the load path decodes with new
	 * String(data) in the same charset, so a string round-trips unchanged on one device.
	 */
	static void setGoogleCloudStringForKey(String _key, String _savedata)
	{
		final String snapshotName = _key;
		final byte[] data = _savedata.getBytes();
	     
		AsyncTask<Void, Void, Boolean> updateTask = new AsyncTask<Void, Void, Boolean>()
		{

			@Override
			protected void onPreExecute() 
			{
				Log.v("cloudSave", "Updating Saved Game");
			}

			@Override
			protected Boolean doInBackground(Void... params)
			{
				// createIfNotFound is true, so the first save under a new key creates the
				// snapshot. await() blocks, which is why this runs in doInBackground and not on
				// the UI thread.
				Snapshots.OpenSnapshotResult open = Games.Snapshots.open(mGoogleApiClient, snapshotName, true).await();

				if (!open.getStatus().isSuccess())
				{
					Log.w("cloudSave", "Could not open Snapshot for update.");
					return false;
				}
		    
		    // Change data but leave existing metadata
				Snapshot snapshot = open.getSnapshot();
				snapshot.getSnapshotContents().writeBytes(data);

				// EMPTY_CHANGE commits the new bytes but leaves the description and other metadata
				// as they were. The snapshot is closed by this call.
				Snapshots.CommitSnapshotResult commit = Games.Snapshots.commitAndClose(mGoogleApiClient, snapshot, SnapshotMetadataChange.EMPTY_CHANGE).await();

				if (!commit.getStatus().isSuccess())
				{
					Log.w("cloudSave", "Failed to commit Snapshot.");
					return false;
				}

		    	// No failures
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) 
			{
				// onPostExecute runs on the UI thread, so native code always hears the save result
				// there, together with the key it saved.
				if (result) 
				{
					Log.v("cloudSave", "post success");
					cloudSaveSuccessed(snapshotName);
				} 
				else 
				{
					Log.v("cloudSave", "post fail");
					cloudSaveFailed(snapshotName);
				}
			}
		};
	     
		updateTask.execute();
	}
	
	static void getGoogleCloudStringForKey(final String _key)
	{
		// Open the saved game using its name.
		PendingResult<Snapshots.OpenSnapshotResult> pendingResult = Games.Snapshots.open(mGoogleApiClient, _key, false);

		Log.v("cloudSave", "Loading Saved Game");
		 // Check the result of the open operation
		ResultCallback<Snapshots.OpenSnapshotResult> callback = new ResultCallback<Snapshots.OpenSnapshotResult>()
		{
			@Override
			public void onResult(Snapshots.OpenSnapshotResult openSnapshotResult)
			{
			 
				if (openSnapshotResult.getStatus().isSuccess())
				{
					Log.v("cloudSave", "post success");
					// If reading throws, data stays null and the load reports failure.
					byte[] data = null;
					try 
					{
						data = openSnapshotResult.getSnapshot().getSnapshotContents().readFully();
					} 
					catch (IOException e)
					{
						Log.v("cloudSave", "Exception reading snapshot: " + e.getMessage());
					}
					// The snapshot is only read, so it is closed without changes.
					Games.Snapshots.discardAndClose(mGoogleApiClient, openSnapshotResult.getSnapshot());
					if (data != null)
					{
						cloudLoadSuccessed(_key, new String(data));
					}
					else
					{
						cloudLoadFailed(_key);
					}
				}
				else 
				{
					Log.v("cloudSave", "post fail");
					cloudLoadFailed(_key);
				}
			}
		};
	    
		// The method returns at once; the callback fires later with the open result.
		pendingResult.setResultCallback(callback);
	}
	
	/**
	 * The native methods below are implemented in native code reached through JNI.
	 */
	static native void resultGSLogin(boolean _loginFlag);
	
	static native void cloudSaveFailed(String _key);
	static native void cloudSaveSuccessed(String _key);
	
	static native void cloudLoadFailed(String _key);
	static native void cloudLoadSuccessed(String _key, String _savedata);
}
