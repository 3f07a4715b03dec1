/*
 * Starts and binds the local BBTANService and supplies time strings to native code. getTimeBefore
 * and getTimeAfter return an empty string until the binding connects. appResume asks the service
 * whether a time change was flagged; if it was, it restarts the service's tracking and tells
 * native code through resumeTimeChange. getTimeLag and getTimeYear read only the device clock and
 * time zone.
 */
package com.quabemex.bbtantwo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeCommunicator 
{
	private static BBTANService mService;
    /**
     * True from onServiceConnected until onServiceDisconnected. Every mService call is guarded by
     * it.
     */
    private static boolean mBound = false;
	private static AppActivity mActivity;
	
	static void setActivity(AppActivity _activity)
	{
		mActivity = _activity;
		Intent intent = new Intent(mActivity.getApplicationContext(), BBTANService.class);
		mActivity.startService(intent);
		// Binding completes asynchronously, so mService is set later in mConnection.
		mActivity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}
	
	static String getTimeLag()
	{
		Log.v("JNI", "getTimeLag");
	    Date noteTS = new Date();

        // Only the last slash-separated field, the Z offset pattern, is returned: the device's
        // offset from GMT.
        SimpleDateFormat sdf =
                new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss/z/Z");
        
        TimeZone tz = TimeZone.getDefault();
        sdf.setTimeZone(tz);

        String[] _p = sdf.format(noteTS).split("/");
            
        // The last field is the Z pattern, for example "+0900" on a device at UTC+9.
        return _p[_p.length-1];
	}
	
	static String getTimeBefore()
	{
		Log.v("JNI", "getTimeBefore");
        String _re = "";
        if (mBound) 
        {
            _re = mService.getTimeBefore();
        }
        
        return _re;
	}
	
	static String getTimeAfter()
	{
		Log.v("JNI", "getTimeAfter");
	    String _re = "";
        if (mBound) 
        {
            _re = mService.getTimeAfter();
        }
        
        return _re;
	}
	
	static String getTimeYear()
	{	
		long currentTime = System.currentTimeMillis();
        
		Date date = new Date(currentTime);
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss");
        String sysNow = sdfNow.format(date);
        
        // The year comes from the device's default time zone, as the first field of the formatted
        // string.
        return sysNow.split("/")[0];
	}
	
	static void onDestroy(AppActivity _activity)
	{
		// Only this activity's binding ends. The started service keeps running, so mService stays
		// usable, and the next setActivity binds again.
		_activity.unbindService(mConnection);
	}
	
	static void appResume()
	{
		if (mBound)
		{
			// The flag is cleared right after appStart, so one time change triggers
			// resumeTimeChange only once.
			if ( mService.getCallChangeTime() )
			{
				mService.appStart();
				mService.setCallChangeTime(false);
				
				Log.v("jni", "call resumeTimeChange");
				resumeTimeChange();
			}
		}	
	}
	
	private static ServiceConnection mConnection = new ServiceConnection() 
	{
		public void onServiceConnected(ComponentName className, IBinder service) 
		{
			// The cast works because the service runs in this process and returns its LocalBinder.
			BBTANService.LocalBinder binder = (BBTANService.LocalBinder) service;
			mService = binder.getService();
			mService.appStart();
			mBound = true;
	    }

	    public void onServiceDisconnected(ComponentName arg0) 
	    {
			mBound = false;
	    }
	};
	
	static native void resumeTimeChange();
}
