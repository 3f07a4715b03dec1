/*
 * Watches the system clock while bound, so the game can tell that the user changed the device time
 * or time zone. A minute-tick receiver keeps timeData as the latest GMT time string. A time or
 * zone change sets a flag and stores the new time; once per appStart call it also stores the last
 * tick time as the time before the change. Clients reach the instance through LocalBinder and read
 * the values with the getters, which clear what they return.
 */
package com.quabemex.bbtantwo;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BBTANService extends Service {
    // Binder given to clients
    private final IBinder mBinder = new LocalBinder();
	/**
	 * Armed by appStart and consumed by the first changeTime call after it, so only that change
	 * records timeBefore.
	 */
	private boolean changeTime = false;
	/**
	 * Set on every time or zone change and kept until a client clears it with setCallChangeTime.
	 */
	private boolean onCallTimeChange = false;
	/**
	 * Last time string recorded, either at creation or by a minute tick, so it can lag the clock
	 * by up to about a minute.
	 */
	private String timeData = "";
	private String timeBefore = "";
	private String timeAfter = "";
	private BroadcastReceiver broadTimeTickReceiver = null;
	private BroadcastReceiver broadTimeChangedReceiver = null;
	private BroadcastReceiver broadTimezoneChangedReceiver = null;
	private BroadcastReceiver broadScreenOnReceiver ;
	private BroadcastReceiver broadScreenOffReceiver;
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Class used for the client Binder.
     */
    public class LocalBinder extends Binder {
        BBTANService getService() {
            // Return this instance so clients can call public methods
            return BBTANService.this;
        }
    }

	@Override
	public void onCreate(){
		super.onCreate();

		timeData = getTimeString();
		// The time receivers exist only while the screen is on. The screen is on when the app
		// starts the service, so they are registered now; screen-off removes them and screen-on
		// registers them again.
		addBroadcast();
		broadScreenOnReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent arg1) {
				addBroadcast();
			}
		};
		registerReceiver(broadScreenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		broadScreenOffReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent arg1) {
				removeBroadcast();
			}
		};
		registerReceiver(broadScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent,flags,startId);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		if(broadScreenOnReceiver!=null) unregisterReceiver(broadScreenOnReceiver);
		if(broadScreenOffReceiver!=null) unregisterReceiver(broadScreenOffReceiver);

		removeBroadcast();
	}

	public void addBroadcast() {
		broadTimeTickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent arg1) {
				timeData = getTimeString();
			}
		};
		registerReceiver(broadTimeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

		broadTimeChangedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent arg1) {
				changeTime();
			}
		};
		registerReceiver(broadTimeChangedReceiver,new IntentFilter(Intent.ACTION_TIME_CHANGED));

		broadTimezoneChangedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent arg1) {
				changeTime();
			}
		};
		registerReceiver(broadTimezoneChangedReceiver,new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
	}

	public void removeBroadcast(){
		if(broadTimeTickReceiver!=null) unregisterReceiver(broadTimeTickReceiver);
		if(broadTimeChangedReceiver!=null) unregisterReceiver(broadTimeChangedReceiver);
		if(broadTimezoneChangedReceiver!=null) unregisterReceiver(broadTimezoneChangedReceiver);
		// Forget unregistered receivers so they are not unregistered twice
		broadTimeTickReceiver = null;
		broadTimeChangedReceiver = null;
		broadTimezoneChangedReceiver = null;
	}

	public String getTimeString(){
		Date date = new Date();
		// Slash-separated fields run year, month, day, 24-hour hour, minute, second, zone name and
		// numeric offset; with the zone set to Greenwich the last two read GMT and +0000.
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss/z/Z");
		TimeZone tz = TimeZone.getTimeZone("Greenwich");
		df.setTimeZone(tz);
		return df.format(date);
	}

	public void changeTime(){
		onCallTimeChange = true;
		if(changeTime){
			// Copy the tick-recorded time before anything is overwritten, so it still reflects the
			// clock before the change.
			timeBefore = timeData;
			changeTime = false;
		}
		timeAfter = getTimeString();
	}

	public void appStart(){
		changeTime = true;
	}

	public boolean getCallChangeTime(){
		return onCallTimeChange;
	}
	public void setCallChangeTime(boolean bo){
		onCallTimeChange = bo;
	}
	public String getTimeBefore(){
		// Read and clear: a second call returns an empty string until another change is recorded.
		String temp = timeBefore;
		timeBefore = "";
		return temp;
	}

	public String getTimeAfter(){
		String temp = timeAfter;
		timeAfter = "";
		return temp;
	}
}
