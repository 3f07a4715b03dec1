/*
 * Turns a received broadcast into a system notification whose title and text come from the
 * "Notification Tag" and "Notification Text" extras, and whose tap opens AppActivity.
 */
package com.quabemex.bbtantwo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BBTANBroadcast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationmanager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	
		Intent myIntent = new Intent(context,AppActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and refreshes its
		// extras on each broadcast.
		PendingIntent pendingintent = PendingIntent.getActivity(context, 
		0,
		myIntent,
		PendingIntent.FLAG_UPDATE_CURRENT);
	
		Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(R.mipmap.ic_launcher)
			.setTicker("HETT")
			.setWhen(System.currentTimeMillis())
			.setContentTitle(intent.getStringExtra("Notification Tag"))
			.setContentText(intent.getStringExtra("Notification Text"))
			.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
			.setContentIntent(pendingintent)
			.setAutoCancel(true);
	
		Notification mynotification = builder.getNotification();
		mynotification.flags|=Notification.FLAG_AUTO_CANCEL;
		mynotification.flags|=Notification.FLAG_ONLY_ALERT_ONCE;
		mynotification.defaults |= Notification.DEFAULT_SOUND;
		// Because the id is fixed at 1, a new notification replaces the one still shown instead of
		// stacking; auto-cancel removes it once it is tapped.
		notificationmanager.notify(1, mynotification);

	}
}
