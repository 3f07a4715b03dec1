/*
 * Calls the smaller communicators' static methods and reads their effects where they land: the log
 * lines of the analytics and AppsFlyer libraries, Locale defaults, alarms and notifications
 * through Robolectric's shadows, and the recorded resumeTimeChange call. The default Locale and
 * TimeZone are process-wide, so tests that change them restore them in finally.
 */
package com.quabemex.bbtantwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/** Analytics, attribution, device, local notification and clock-change communicators. */
public class CommunicatorsTest extends AppHost {
	@Test
	public void analyticsSendsPrefixedScreenViewsAndEvents() {
		AnalyticsCommunicator.callAnalytics("RESULT");
		// The event hit carries the screen name of the last screen view, and its value 7 stays a
		// number.
		AnalyticsCommunicator.callAnalyticsEvent("stage", "clear", "boss", 7);
		String hits = log("Analytics");
		assertTrue(hits.contains("{screenName=BBTAN2_ANDROID_RESULT, type=screenview}"));
		assertTrue(hits.contains("{action=clear, category=stage, label=boss, screenName=BBTAN2_ANDROID_RESULT, type=event, value=7}"));
	}

	@Test
	public void appsFlyerSendsThePurchaseInUsd() {
		// The communicator adds af_currency USD, and 1.99f is logged as 1.99.
		AppsFlyerCommunicator.eventCallAppFlyerPerchase(1.99f, "gem", "gem_100");
		assertTrue(log("AppsFlyer").contains(
				"key event af_purchase {af_content_id=gem_100, af_content_type=gem, af_currency=USD, af_revenue=1.99}"));
	}

	@Test
	public void deviceFollowsTheDefaultLocale() {
		Locale saved = Locale.getDefault();
		try {
			Locale.setDefault(Locale.KOREA);
			assertEquals("ko", DeviceCommunicator.getDeviceLanguage());
			assertEquals("KR", DeviceCommunicator.getDeivceCountry());
			Locale.setDefault(new Locale("fr"));
			// A locale that has only a language has no country, which comes back as an empty
			// string.
			assertEquals("", DeviceCommunicator.getDeivceCountry());
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	public void pushNotificationIsScheduledReplacedFiredAndCancelled() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		PushNotificationCommunicator.setPushNotification("Old", "old text", 7, 2030, 1, 1, 0, 0, 0);
		// Reusing id 7 replaces the earlier alarm, so one alarm stays. Months count from 1: 2030,
		// 3, 4, 5, 6, 7 gives 4 March 2030 05:06:07 in the default zone.
		PushNotificationCommunicator.setPushNotification("Balls", "Come back", 7, 2030, 3, 4, 5, 6, 7);
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The times are compared in whole seconds, so milliseconds in the trigger time do not
		// matter.
		assertEquals(new GregorianCalendar(2030, Calendar.MARCH, 4, 5, 6, 7).getTimeInMillis() / 1000,
				alarm.getTriggerAtMs() / 1000);

		alarm.operation.send();
		idle();
		// Firing the alarm posts the notification under id 1, not the alarm's id 7, and tapping it
		// opens AppActivity.
		Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("Balls", shadowOf(posted).getContentTitle());
		assertEquals("Come back", shadowOf(posted).getContentText());
		assertEquals(AppActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

		// An id that was never set removes nothing.
		PushNotificationCommunicator.cancelPushNotification(8);
		assertEquals(1, alarms.getScheduledAlarms().size());
		PushNotificationCommunicator.cancelPushNotification(7);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void clockChangeIsReportedOnceOnTheNextResume() {
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		idle();
		// The broadcast only marks the change. The first resume after it reports the change, and
		// the second resume reports nothing more.
		controller.pause().resume();
		controller.pause().resume();
		assertEquals(Arrays.asList("resumeTimeChange"), calls);

		String before = TimeCommunicator.getTimeBefore();
		String after = TimeCommunicator.getTimeAfter();
		assertTrue(before, before.endsWith("/GMT/+0000"));
		// Both times end in GMT with an offset and sort as text in time order; reading them once
		// clears them to empty strings.
		assertTrue(after, after.endsWith("/GMT/+0000") && before.compareTo(after) <= 0);
		assertEquals("", TimeCommunicator.getTimeBefore());
		assertEquals("", TimeCommunicator.getTimeAfter());
		SystemClock.setCurrentTimeMillis(new GregorianCalendar(2031, Calendar.JUNE, 1).getTimeInMillis());
		assertEquals("2031", TimeCommunicator.getTimeYear());
	}

	@Test
	public void timeLagIsTheDeviceOffsetFromGmt() {
		TimeZone saved = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
			// The offset is a sign and four digits with no colon, +0900 for Seoul.
			assertEquals("+0900", TimeCommunicator.getTimeLag());
		} finally {
			TimeZone.setDefault(saved);
		}
	}
}
