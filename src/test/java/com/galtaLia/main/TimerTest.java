/*
 * Checks the eat, drink and chew timers in two ways. Through the dashboard with an AppDriver, the
 * tests read times and messages off the screen and from preferences. Starting the countdown
 * services directly under Robolectric, they read the hms, stateBottom and bottomFinishText extras
 * of the broadcasts the services send. The main looper is idled for set durations so the
 * countdowns can tick. Preferences set before launch, or before a service starts, decide the times
 * and messages, whether the instructions screen shows, and where a restarted countdown resumes.
 */
package com.galtaLia.main;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.galtaLia.util.AppUtility;
import com.galtaLia.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The eat, drink and chew timers: settings, instructions, a running countdown and its alert. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private AppDriver app;

	@Before
	public void registeredUser() {
		app = new AppDriver();
		app.startServer();
		PreferenceUtils.setLicenseStatus(context, "1");
		PreferenceUtils.setUserID(context, "1");
	}

	@After
	public void stopServer() {
		app.stopServer();
	}

	/** The dashboard's "+" menu, then its timer item. */
	private void openTimer(boolean firstTime) {
		// Only the first opening launches the dashboard, and only then is an Ok tapped after "+"
		// and before the timer item.
		if (firstTime) {
			app.launch();
		}
		app.tap("+");
		if (firstTime) {
			app.tap("Ok");
		}
		app.tap("home_timer");
	}

	private boolean shows(String text) {
		// Matches a whole line of the screen text, two spaces in and ending at a newline, so "30"
		// doesn't match inside "30 Minutes".
		return app.screen().contains("  " + text + "\n");
	}

	@Test
	public void settingsSaveTheTimesAndMessagesAndOpenTheTimerWhileCancelZeroesTheTimes() {
		PreferenceUtils.setEatToEatText(context, "Next bite");
		openTimer(true);
		app.tap("Start");
		assertTrue(app.screen(), shows("0 Minute") && shows("0 Second"));
		// Each seekbar value is in that timer's own unit: 30 shows as 30 Minutes, 60 as 1 Hour,
		// and an eat-to-eat value of 1 as 1 Second.
		app.type("seekbar_eatingTodrink", "30");
		app.type("seekbar_drinkToeat", "60");
		app.type("seekbar_eatingToEat", "1");
		assertTrue(app.screen(), shows("30 Minutes") && shows("1 Hour") && shows("1 Second"));
		app.type("YouCanDrink", "Sip now");
		app.tap("Save");
		assertTrue(app.screen(), shows("Tap an icon."));
		assertEquals(30, PreferenceUtils.getEattoDrinkTime(context));
		assertEquals(60, PreferenceUtils.getDrinkToEatTime(context));
		assertEquals(1, PreferenceUtils.getEatToEatTime(context));
		assertEquals("Sip now", PreferenceUtils.getDrinkText(context));
		// The eat text was never typed, so it keeps "You can eat now.", and the eat-to-eat text
		// set before launch is kept as well.
		assertEquals("You can eat now.", PreferenceUtils.getEatText(context));
		assertEquals("Next bite", PreferenceUtils.getEatToEatText(context));

		app.tap("Timer settings");
		assertTrue(app.screen(), shows("30 Minutes"));
		// Cancel zeroes all three stored times, so their sum is 0, and the settings screen shows 0
		// Minute again.
		app.tap("Cancel");
		assertTrue(app.screen(), shows("0 Minute") && !shows("30 Minutes"));
		assertEquals(0, PreferenceUtils.getEattoDrinkTime(context) + PreferenceUtils.getDrinkToEatTime(context)
				+ PreferenceUtils.getEatToEatTime(context));
	}

	@Test
	public void dontShowOpensTheTimerItselfNextTimeAndTheStoredChoiceStaysOnTheScreen() {
		// A non-zero eat-to-eat time makes the dashboard open the instructions with a Start
		// button, and show-again starts out selected.
		PreferenceUtils.setEatToEatTime(context, 5);
		openTimer(true);
		assertTrue(app.screen(), shows("Start") && app.current().findViewById(R.id.timerLeft_showAgainTextview).isSelected());
		app.tap("Don't show");
		app.tap("Start");
		assertTrue(app.screen(), shows("Tap an icon."));
		app.tap("Home");
		openTimer(false);
		assertTrue(app.screen(), shows("Tap an icon."));

		// With every time at 0 the dashboard still opens the instructions, which keep "don't show".
		app.tap("Timer settings");
		app.tap("Cancel");
		app.tap("Home");
		openTimer(false);
		assertTrue(app.screen(), app.current().findViewById(R.id.timer_right_dont_show_tab).isSelected());
		assertTrue(PreferenceUtils.gettimer_Setting_Dontshow(context));
		// Don't show and show are kept as two separate flags, and Show again sets the show flag
		// back to true.
		assertFalse(PreferenceUtils.gettimer_Setting_show(context));
		app.tap("Show again");
		assertTrue(PreferenceUtils.gettimer_Setting_show(context));
	}

	@Test
	public void aTimerCountsDownWithItsMessageAndAlarmUntilClearTimers() {
		PreferenceUtils.settimer_Setting_show(context, false);
		PreferenceUtils.setEattoDrinkTime(context, 30);
		openTimer(true);
		// The time is taken before the tap, so the trigger less this time is 1800 seconds (30 ×
		// 60) plus the time the tap took, which the division by 1000 drops while that stays under
		// a second.
		long tapped = System.currentTimeMillis();
		app.tap("Ate");
		assertTrue(app.screen(), shows("Do not drink yet!") && shows("30"));
		ShadowAlarmManager.ScheduledAlarm alarm = timerAlarm();
		assertEquals(30 * 60, (alarm.getTriggerAtMs() - tapped) / 1000);
		Intent fires = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(TimerAlarmReceiver.class.getName(), fires.getComponent().getClassName());
		// Tapping Ate with an eat-to-drink time set arms the alarm for the drink state.
		assertEquals("drink", fires.getStringExtra("state"));

		app.waitSeconds(1);
		// One second later the countdown reads 29 minutes and 59 seconds.
		assertTrue(app.screen(), shows("29") && shows("59"));
		app.tap("Clear timers");
		assertTrue(app.screen(), shows("Reminders Cleared!"));
		// Clearing the timers cancels the alarm and stops EatToEatCountDown.
		assertNull(timerAlarm());
		assertFalse(AppUtility.isServiceRunning(context, EatToEatCountDown.class));
	}

	@Test
	public void whenTheTimeIsUpTheScreenSaysSoAndTheAlertShowsTheMessageOfItsState() {
		PreferenceUtils.settimer_Setting_show(context, false);
		PreferenceUtils.setEatToEatTime(context, 2);
		PreferenceUtils.setEatToEatText(context, "Next bite");
		openTimer(true);
		app.tap("Chew");
		assertTrue(app.screen(), shows("Chew. Chew. Chew."));
		// Eat-to-eat counts in seconds, so the 2 seconds run out within the 2.5 waited, and the
		// finish text shows with the eat-to-eat message.
		app.waitSeconds(2.5);
		assertTrue(app.screen(), shows("Bite complete") && shows("Next bite"));
	}

	@Test
	public void theAlarmNotifiesWithTheMessageOfItsStateWhileTheAppIsNotInFront() {
		PreferenceUtils.setDrinkText(context, "Drink");
		PreferenceUtils.setEatText(context, "Eat");
		PreferenceUtils.setEatToEatText(context, "Bite");
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String[][] cases = { { "drink", "Drink" }, { "eat", "Eat" }, { "EatToEat", "Bite" } };
		for (String[] c : cases) {
			// Each state brings up its own stored text. All three use notification id 0, so
			// getNotification(0) returns the one just posted.
			context.sendBroadcast(new Intent(context, TimerAlarmReceiver.class).putExtra("state", c[0]));
			shadowOf(Looper.getMainLooper()).idle();
			Notification shown = shadowOf(notifications).getNotification(0);
			assertEquals(c[1], shadowOf(shown).getContentText());
			// The sound is the android.resource URI of the raw resource.
			assertEquals("android.resource://com.galtaLia.main/" + R.raw.justin, shown.sound.toString());
		}
		PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
		assertTrue(screenOn.isHeld());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
		assertFalse(screenOn.isHeld());
	}

	@Test
	public void eachCountdownCountsItsOwnTimeInItsOwnUnit() {
		PreferenceUtils.setEattoDrinkTime(context, 2);
		PreferenceUtils.setDrinkToEatTime(context, 60);
		PreferenceUtils.setEatToEatTime(context, 45);
		// Eat-to-drink and drink-to-eat count in minutes, eat-to-eat in seconds. After 61 seconds,
		// 2:00 leaves 0:59 and 60:00 leaves 58:59. The 45 seconds run out, so the last broadcast
		// has no hms and carries the state as bottomFinishText.
		String[][] expected = { { "00:02:00", "drink", "00:00:59" }, { "01:00:00", "eat", "00:58:59" },
				{ "00:00:45", "EatToEat", null } };
		List<Class<? extends Service>> services = Arrays.asList(EatToEatCountDown.class, DrinkToEatCountDown.class, ChewCountDownService.class);
		for (int i = 0; i < services.size(); i++) {
			// The list is cleared for each service, so get(0) is that service's first broadcast,
			// showing its full time.
			shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
			ServiceController<? extends Service> service = Robolectric.buildService(services.get(i), new Intent()).create().startCommand(0, 1);
			shadowOf(Looper.getMainLooper()).idle();
			List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
			assertEquals(expected[i][0], sent.get(0).getStringExtra("hms"));
			assertEquals(expected[i][1], sent.get(0).getStringExtra("stateBottom"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
			sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
			Intent last = sent.get(sent.size() - 1);
			assertEquals(expected[i][2], last.getStringExtra("hms"));
			// While a countdown is still running, bottomFinishText is absent; only the finished
			// countdown sets it.
			assertEquals(expected[i][2] == null ? expected[i][1] : null, last.getStringExtra("bottomFinishText"));
			// Each service is destroyed before the next starts, so its ticks don't mix into the
			// next service's broadcasts.
			service.destroy();
		}
	}

	@Test
	public void aCountdownTheSystemRestartsTakesOffTheTimeItWasDead() {
		List<Class<? extends Service>> services = Arrays.asList(ChewCountDownService.class, DrinkToEatCountDown.class,
				EatToEatCountDown.class, MyService.class, EatToEatService.class, TimeToChewService.class);
		for (Class<? extends Service> each : services) {
			// The last tick, ten minutes and half a second before the restart, left half an hour,
			// so under twenty minutes are left however soon the restart comes.
			PreferenceUtils.setTimer_HMS(context, "00:30:00");
			PreferenceUtils.setCurrentTimeInMills(context, Calendar.getInstance().getTimeInMillis() - 10 * 60 * 1000 - 500);
			shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
			ServiceController<? extends Service> service = Robolectric.buildService(each).create();
			// Android restarts a killed service by calling onStartCommand with a null intent, so
			// each service must resume from the stored hms, less the time since the stored tick.
			service.get().onStartCommand(null, 0, 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			String hms = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getStringExtra("hms");
			assertTrue(each + " " + hms, hms.startsWith("00:19:"));
			service.destroy();
		}
	}

	@Test
	public void aNewStartOfATimerServiceReplacesTheCountdownThatRuns() {
		// Both count the eat-to-eat time in seconds, as the settings screen sets it.
		PreferenceUtils.setEatToEatTime(context, 10);
		for (Class<? extends Service> each : Arrays.asList(EatToEatService.class, TimeToChewService.class)) {
			// Two starts must leave only one countdown: the last two ticks in 2.5 seconds are 9
			// then 8, not repeated values from two countdowns running side by side.
			ServiceController<? extends Service> service = Robolectric.buildService(each, new Intent()).create().startCommand(0, 1).startCommand(0, 2);
			String[] shown = lastTwoAfter(2.5);
			assertEquals(each + " " + Arrays.toString(shown), Arrays.asList("00:00:09", "00:00:08"), Arrays.asList(shown));
			service.destroy();
		}

		// MyService: resumed after a restart, started twice towards drinking, then towards eating.
		PreferenceUtils.setEattoDrinkTime(context, 30);
		PreferenceUtils.setDrinkToEatTime(context, 10);
		PreferenceUtils.setTimerComingFrom(context, "EatToDrink");
		PreferenceUtils.setTimer_HMS(context, "00:20:00");
		PreferenceUtils.setCurrentTimeInMills(context, Calendar.getInstance().getTimeInMillis());
		ServiceController<MyService> service = Robolectric.buildService(MyService.class, new Intent()).create();
		// The null-intent call resumes from the stored 00:20:00. The later starts with intents
		// restart from the full 30 minutes, as 29:59 shows, and only one countdown runs.
		service.get().onStartCommand(null, 0, 1);
		service.startCommand(0, 2).startCommand(0, 3);
		assertEquals(Arrays.asList("00:29:59", "00:29:58"), Arrays.asList(lastTwoAfter(2.5)));
		// With the origin switched to DrinkToEat, the next start counts the 10 minutes instead,
		// with stateBottom "eat".
		PreferenceUtils.setTimerComingFrom(context, "DrinkToEat");
		service.startCommand(0, 4);
		assertEquals(Arrays.asList("00:09:59", "00:09:58"), Arrays.asList(lastTwoAfter(2.5)));
		// get(0) is the first broadcast sent since lastTwoAfter cleared the list.
		assertEquals("eat", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getStringExtra("stateBottom"));
		service.destroy();
	}

	/** The "hms" of the last two broadcasts after the given seconds, all of them counted from now. */
	private String[] lastTwoAfter(double seconds) {
		// Clearing first keeps only the broadcasts sent during this wait. At least two must be
		// sent, or the indexing below throws.
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		return new String[] { sent.get(sent.size() - 2).getStringExtra("hms"), sent.get(sent.size() - 1).getStringExtra("hms") };
	}

	/** The timer's alarm, or null (the dashboard sets the clinic's event reminders beside it). */
	private ShadowAlarmManager.ScheduledAlarm timerAlarm() {
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// The first alarm aimed at TimerAlarmReceiver is returned, and null means none is set.
			if (TimerAlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				return alarm;
			}
		}
		return null;
	}
}
