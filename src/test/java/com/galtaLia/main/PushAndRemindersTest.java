/*
 * Checks push sign-up and its Settings switch, the event reminders the dashboard sets from the
 * server's localNotification reply, the alert those reminders post, and the connectivity broadcast
 * that brings the splash back. All scheduled alarms are read through one shadow AlarmManager held
 * in a field. The server starts before each test and stops after it, and the preferences mark the
 * user as registered. The reminder test feeds a built JSON reply straight to AldaLorParser, so
 * only the parser's own alarm setting is exercised, with dates taken from day() and event().
 */
package com.galtaLia.main;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;

import com.galtaLia.objModel.LocalEventBean;
import com.galtaLia.util.PreferenceUtils;
import com.galtaLia.util.PushNotificationUtils;
import com.galtaLia.webService.AldaLorParser;
import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import clinicserver.ClinicServer;
import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push sign-up and its switch, the clinic's event reminders, and the splash's return with the network. */
@RunWith(RobolectricTestRunner.class)
public class PushAndRemindersTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	private AppDriver app;
	private ClinicServer server;

	@Before
	public void registeredUser() {
		app = new AppDriver();
		server = app.startServer();
		PreferenceUtils.setLicenseStatus(context, "1");
		PreferenceUtils.setUserID(context, "1");
	}

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void dashboardSignsUpForPushUnlessTheUserTurnedItOffInSettings() {
		app.launch();
		// Launching signs up for push and keeps the id in the static registrationId, which must
		// equal GCMRegistrar's stored id.
		assertNotEquals("", PushNotificationUtils.registrationId);
		assertEquals(GCMRegistrar.getRegistrationId(context), PushNotificationUtils.registrationId);

		app.tap("Settings");
		app.tap("Notifications");
		// After the two taps the switch reads off and the registrar's id is empty, and a fresh
		// launch through a new driver leaves registrationId empty.
		app.tap("push_notification_btn");
		app.tap("push_notification_btn");
		assertTrue(app.screen(), app.screen().contains("[off]"));
		assertEquals("", GCMRegistrar.getRegistrationId(context));
		new AppDriver().launch();
		assertEquals("", PushNotificationUtils.registrationId);

		app.tap("push_notification_btn");
		assertTrue(app.screen(), app.screen().contains("[on]"));
		new AppDriver().launch();
		assertNotEquals("", PushNotificationUtils.registrationId);
	}

	@Test
	public void dashboardSetsTheMonthsEventRemindersAndTheAlarmPostsOne() {
		app.launch();
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so one is added, and the month has no leading zero: March
		// gives "3-" followed by the year.
		assertEquals((now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR), server.calls("localNotification").get(0).get("month_year"));
		List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
		assertFalse(set.isEmpty());

		ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
		String title = shadowOf(next.operation).getSavedIntent().getStringExtra("title");
		// The earliest alarm is fired and the main looper drained, so that its receiver has posted
		// the notification before it is read.
		alarms.fireAlarm(next);
		shadowOf(Looper.getMainLooper()).idle();
		Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Reminder " + title, shadowOf(posted).getContentText());
		assertEquals("tomorrow. Hope to see you there.", posted.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
		PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
		assertTrue(screenOn.isHeld());
		// The wake lock the receiver takes must be released within 11 seconds on the system clock.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
		assertFalse(screenOn.isHeld());
	}

	@Test
	public void remindersAreSetAtTheEventsTimeTheDayBeforeAndOnlyWhileThatIsAhead() throws Exception {
		Calendar inThreeDays = day(3);
		inThreeDays.set(Calendar.HOUR_OF_DAY, 18);
		String reply = "{\"response\":{\"events\":["
				+ event("1", "Support Group", day(3), "6:00 PM") + "," // reminder in two days at 18:00
				+ event("2", "Walk", day(5), "whenever") + "," // no time: from the start of the day
				+ event("3", "Today's Seminar", day(0), "11:59 PM") + "," // the day before is over
				+ "{\"id\":\"4\",\"title\":\"Unknown\",\"date\":\"soon\",\"time\":\"\"}]}}";
		// Parsing the same reply twice still leaves only two alarms, so a repeat parse replaces
		// them rather than adding more. All four events are returned, including the two that get
		// no alarm.
		for (int twice = 0; twice < 2; twice++) {
			ArrayList<LocalEventBean> events = new AldaLorParser().getLocalNotificationParse(context, reply);
			assertEquals(4, events.size());
			assertEquals("Support Group", events.get(0).getTitle());
		}
		List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
		assertEquals(2, set.size());
		// Moving the 18:00 event time back one day gives the first trigger, two days ahead at
		// 18:00. Walk's reminder falls at midnight of the day before its event, day(4). Unknown,
		// whose date can't be read, gets no alarm.
		inThreeDays.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(inThreeDays.getTimeInMillis(), set.get(0).triggerAtTime);
		assertEquals("Support Group", shadowOf(set.get(0).operation).getSavedIntent().getStringExtra("title"));
		assertEquals(day(4).getTimeInMillis(), set.get(1).triggerAtTime);
		assertEquals("Walk", shadowOf(set.get(1).operation).getSavedIntent().getStringExtra("title"));
	}

	@Test
	public void networkBackRestartsTheSplashOnlyWhileItIsOnTop() {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(context, SplashActivity.class);
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
		tasks.add(task);
		shadowOf(manager).setTasks(tasks);

		// A broadcast that says there is no connectivity starts nothing, even with the splash on
		// top.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
		// The splash is started from a receiver's context, outside any activity, which Android
		// allows only with FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// The test changes the same task object it registered, so the next check sees the
		// dashboard on top, and nothing is restarted.
		task.topActivity = new ComponentName(context, DashboardActivity.class);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Midnight, days from today. */
	private static Calendar day(int days) {
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		// The time fields are zeroed before the days are added, so the result is midnight of the
		// target day.
		day.add(Calendar.DAY_OF_MONTH, days);
		return day;
	}

	private static String event(String id, String title, Calendar date, String time) {
		// Locale.US keeps the date as MM-dd-yyyy with ASCII digits, whatever the default locale
		// is.
		return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"date\":\"" + new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(date.getTime())
				+ "\",\"time\":\"" + time + "\"}";
	}
}
