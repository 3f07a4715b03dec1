/*
 * Schedules local notifications as AlarmManager broadcasts to BBTANBroadcast, which carry the tag
 * and text as extras. The notification id is used as the PendingIntent request code, so setting an
 * id that already exists first cancels its earlier alarm. setActivity must run before either
 * method.
 */
package com.quabemex.bbtantwo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import java.util.Calendar;

public class PushNotificationCommunicator 
{
	static AppActivity mActivity;	// ACTIVITY
	
	static AlarmManager mAlarmManager;
	static PendingIntent mPendingIntent;
	
	static void setActivity(AppActivity _activity)
	{
		// activity 설정
		mActivity = _activity;
	}
	/**
	 * The time is given as local calendar fields, with a month from 1 to 12 and _n as the minute.
	 * For example, _m = 3 sets Calendar.MONTH to 2, which is March. Milliseconds keep the current
	 * time's value.
	 */
	static void setPushNotification(final String _notification_tag, final String _content,
			int _notification_id, int _y, int _m, int _d, int _h, int _n, int _s) 
	{
		// 이전거 확인
		cancelPushNotification(_notification_id);
		
		// 알람 매니저 가져오기
		mAlarmManager = (AlarmManager)mActivity.getSystemService(mActivity.ALARM_SERVICE);
		
		
		Intent intent = new Intent(mActivity, BBTANBroadcast.class);
		intent.putExtra("Notification Tag", _notification_tag);
		intent.putExtra("Notification Text", _content);
		
		// FLAG_CANCEL_CURRENT replaces any pending intent with this id, so the new extras take
		// effect.
		mPendingIntent = PendingIntent.getBroadcast(mActivity, _notification_id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, _y);
		calendar.set(Calendar.MONTH, _m-1);
		calendar.set(Calendar.DATE, _d);
		
		calendar.set(Calendar.HOUR_OF_DAY, _h);
		calendar.set(Calendar.MINUTE, _n);
		calendar.set(Calendar.SECOND, _s);
	 
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), mPendingIntent);
	}
	static void cancelPushNotification(int _notification_id)
	{
		// 알람 취소하는 코드
		mAlarmManager = (AlarmManager)mActivity.getSystemService(mActivity.ALARM_SERVICE);
		
		Intent intent = new Intent(mActivity, BBTANBroadcast.class);
		
		// FLAG_NO_CREATE returns null when no alarm exists for this id. The match ignores extras,
		// so an intent without extras still finds the scheduled one.
		mPendingIntent = PendingIntent.getBroadcast(mActivity, _notification_id, intent, PendingIntent.FLAG_NO_CREATE);
		
		if( mPendingIntent != null )
		{
			mAlarmManager.cancel(mPendingIntent);
			mPendingIntent.cancel();
		}
		
		// Both fields only hold values for the length of a call.
		mAlarmManager = null;
		mPendingIntent = null;
	}
}
