/*
 * Drives the vitamin reminder screens end to end under Robolectric through AppDriver, which
 * launches activities, taps or types by visible text or view id, and reports the current text
 * through screen. Reminders are either built through the screens or written straight into the
 * database by save and product. alarms reads the shadow AlarmManager, keeping only alarms aimed at
 * AlarmReceiver. Delivery is simulated by broadcasting an intent with the receiver's extras or by
 * firing a scheduled alarm.
 */
package com.example.barivitaminapp;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.modal.ProductModalData;
import com.example.barivitaminapp.modal.VitaminReminderData;
import com.example.barivitaminapp.receiver.AlarmReceiver;
import com.example.barivitaminapp.receiver.BootReminderReceiver;
import com.galtaLia.main.BariWebViewActivity;
import com.galtaLia.main.LandingActivity;
import com.galtaLia.main.MyAlertDialog;
import com.galtaLia.main.R;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Vitamin reminders, from the dashboard's "+" menu, and their alarms as the system delivers them. */
@RunWith(RobolectricTestRunner.class)
public class VitaminReminderTest {
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar.SUNDAY is 1 and the labels start
	 * with Sunday.
	 */
	private static final String[] DAY_LABELS = { "Every Sunday", "Every Monday", "Every Tuesday", "Every Wednesday",
			"Every Thursday", "Every Friday", "Every Saturday" };
	private final Context context = RuntimeEnvironment.getApplication();
	private AppDriver app;
	private DatabaseHandler db;

	@Before
	public void registeredUser() {
		app = new AppDriver();
		app.startServer();
		PreferenceUtils.setLicenseStatus(context, "1");
		// A user id is needed for alarms: the boot test shows that with an empty one the receiver
		// sets none.
		PreferenceUtils.setUserID(context, "1");
		// The handler is a process-wide singleton: point it at this test's database.
		db = new DatabaseHandler(context);
	}

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void listShowsRemindersByNameWithEverydayTimesAndProducts() {
		// The database starts empty, so the placeholder text shows before anything is saved.
		openReminders();
		assertTrue(app.screen(), app.screen().contains("No vitamin reminders yet."));
		app.back();

		// save returns the new row id, which links the product row to this reminder.
		String zinc = save("Zinc", "Mon,Wed", "08:00 AM,09:30 PM", "cust_7", "newProduct");
		product("cust_7", zinc, "Iron drops", "newProduct", "");
		save("Biotin", "Mon,Tue,Wed,Thu,Fri,Sat,Sun", "07:15 AM", "", "");
		// The list is reopened from the dashboard so it shows the rows saved straight into the
		// database.
		app.tap("+");
		app.tap("home_vita_reminder");
		String list = app.screen();
		assertFalse(list, list.contains("No vitamin reminders yet."));
		assertTrue(list, list.indexOf("Biotin") < list.indexOf("Zinc"));
		// A full week shows as "Everyday", times show in 24-hour form (09:30 PM as 21:30), and a
		// newProduct type shows as "Custom".
		for (String shown : new String[] { "Everyday", "07:15", "Mon,Wed", "08:00", "21:30", "Iron drops", "Custom" }) {
			assertTrue(shown + " in " + list, list.contains(shown));
		}
		// Zinc's row view bound again to Biotin, which has no products, keeps none of Zinc's.
		ListView rows = (ListView) app.current().findViewById(R.id.listViewVitamins);
		// Position 1 is Zinc because Biotin is listed first; Zinc's view is then passed as the
		// recycled row for Biotin at position 0.
		View recycled = rows.getAdapter().getView(0, rows.getAdapter().getView(1, null, rows), rows);
		assertNull(((ListView) recycled.findViewById(R.id.listViewProduct)).getAdapter());
	}

	@Test
	public void addRefusesMissingFieldsThenSavesWithAWeeklyAlarmPerDayAndTime() {
		openReminders();
		app.tap("Add reminder");
		// The first Save, with every field empty, is refused for the name.
		refused("Please fill the vitamin name.");
		app.tap("Name");
		app.type("edtTextVitaminName", "Calcium");
		app.tap("Save");
		refused("Please select the days.");
		Calendar today = Calendar.getInstance();
		// Tomorrow and the day after, as DAY_OF_WEEK values: on a Saturday (7), 7 % 7 + 1 = 1 is
		// Sunday and 8 % 7 + 1 = 2 is Monday. Leaving today out makes each alarm's date exactly
		// one or two days ahead, whatever the hour.
		int[] days = { today.get(Calendar.DAY_OF_WEEK) % 7 + 1, (today.get(Calendar.DAY_OF_WEEK) + 1) % 7 + 1 };
		app.tap("Repeat");
		app.tap(DAY_LABELS[days[0] - 1]);
		app.tap(DAY_LABELS[days[1] - 1]);
		// Back from another screen, the days are listed once each and stay ticked.
		app.start("LandingActivity");
		app.back();
		// Seven rows, one per weekday, so coming back did not append the days a second time.
		assertEquals(7, ((ListView) app.current().findViewById(R.id.listViewReminder)).getAdapter().getCount());
		app.tap("Done");
		refused("Please select the vitamin time.");
		// Hours 0 and 12 test both ends of the 12-hour clock.
		addTime(0, 15);
		addTime(12, 45);
		app.tap("Save");
		assertTrue(app.screen(), app.screen().contains("Reminder added."));
		app.tap("OK");
		assertTrue(app.screen(), app.screen().contains("Calcium") && app.screen().contains("12:15") && app.screen().contains("12:45"));

		// One alarm per day and time, at that day's next date: 12:15 AM is just after midnight, 12:45 PM just after noon.
		List<Long> expected = new ArrayList<Long>(), set = new ArrayList<Long>();
		// Two days times two times give four expected trigger instants, each at second zero of its
		// minute.
		for (int k = 1; k <= 2; k++) {
			for (int[] time : new int[][] { { 0, 15 }, { 12, 45 } }) {
				Calendar at = (Calendar) today.clone();
				at.add(Calendar.DATE, k);
				at.set(Calendar.HOUR_OF_DAY, time[0]);
				at.set(Calendar.MINUTE, time[1]);
				at.set(Calendar.SECOND, 0);
				at.set(Calendar.MILLISECOND, 0);
				expected.add(at.getTimeInMillis());
			}
		}
		for (ScheduledAlarm alarm : alarms()) {
			set.add(alarm.triggerAtTime);
			Intent sent = shadowOf(alarm.operation).getSavedIntent();
			assertEquals("Calcium", sent.getStringExtra("reminderName"));
			// Each alarm's request code is echoed in its intent as uniqueId.
			assertEquals(shadowOf(alarm.operation).getRequestCode(), sent.getIntExtra("uniqueId", -1));
		}
		Collections.sort(expected);
		Collections.sort(set);
		// Both lists are sorted because the order in which alarms were set is not part of the
		// check.
		assertEquals(expected, set);
	}

	@Test
	public void productsFromTheClinicListAreCachedAndPutOnTheReminder() {
		openReminders();
		newReminder("Multi");
		app.tap("Add Product");
		// Tapping a brand shows its products from the test server.
		app.tap("BariVita");
		assertTrue(app.screen(), app.screen().contains("BariVita Chewable Multi"));
		app.tap("BariVita Calcium Chews");
		// The first row's view bound again to the ticked product adds it no second time.
		ListView products = (ListView) app.current().findViewById(R.id.listViewProducts);
		products.getAdapter().getView(1, products.getAdapter().getView(0, null, products), products);
		app.tap("Save");
		String chosen = app.screen();
		assertTrue(chosen, chosen.contains("ADD REMINDER") && chosen.contains("BariVita Calcium Chews"));
		// Equal first and last indexes mean the product appears only once on the form.
		assertEquals(chosen, chosen.indexOf("BariVita Calcium Chews"), chosen.lastIndexOf("BariVita Calcium Chews"));
		app.tap("Save");
		app.tap("OK");
		assertTrue(app.screen(), app.screen().contains("BariVita Calcium Chews") && app.screen().contains("View product"));
		assertEquals(2, CacheUtils.getProductBrandData(context).size());
		ProductModalData stored = db.getSelectedProductDataNew("11", db.getVitaminReminderData().get(0).getReminderId());
		// A product picked from a brand is stored with type "list" and its shop link, the fields
		// listedProductOpensItsPage relies on.
		assertEquals("list", stored.getProduct_type());
		assertEquals("http://shop.barivita.example/calcium", stored.getProductLink());
	}

	@Test
	public void aFailedBrandRequestKeepsTheCachedBrandsAndWithNoneSaysSo() {
		openReminders();
		newReminder("Multi");
		app.tap("Add Product");
		app.tap("Cancel");
		app.stopServer();
		app.tap("Add Product");
		// With the server stopped the brands still show from the cache, and the failure leaves the
		// cache intact.
		assertTrue(app.screen(), app.screen().contains("BariVita") && app.screen().contains("WellAfter"));
		assertEquals(2, CacheUtils.getProductBrandData(context).size());

		app.tap("Cancel");
		CacheUtils.setProductBrandData(context, null);
		app.tap("Add Product");
		// With no cache and no server, the error message shows instead of an empty list.
		assertTrue(app.screen(), app.screen().contains("The application requires working internet connection."));
	}

	@Test
	public void ownProductShowsOnTheReminderAsCustom() {
		openReminders();
		newReminder("Iron");
		app.tap("Add Product");
		app.tap("Add my own product");
		refused("Please enter the product name.");
		app.type("edtTextProductName", "Iron drops");
		app.tap("Save");
		assertTrue(app.screen(), app.screen().contains("ADD REMINDER") && app.screen().contains("Iron drops"));
		app.tap("Save");
		app.tap("OK");
		assertTrue(app.screen(), app.screen().contains("Iron drops") && app.screen().contains("Custom"));
	}

	@Test
	public void editChangesNameTimesAndASingleNewProductAndSetsTheAlarmsAgain() {
		openReminders();
		newReminder("Calcium");
		app.tap("Save");
		app.tap("OK");
		assertEquals(7, alarms().size());
		allAhead();
		// The picker offered the current time, so the stored time is read back rather than
		// predicted.
		String savedTime = db.getVitaminReminderData().get(0).getTime();

		app.tap("Calcium");
		assertTrue(app.screen(), app.screen().contains("EDIT REMINDER") && app.screen().contains(savedTime));
		app.tap("Name");
		app.type("edtTextVitaminName", "Calcium citrate");
		app.tap("Save");
		addTime(20, 5);
		addTime(6, 0);
		// The row icon is tapped first, then the delete button of the same row removes 06:00 AM.
		tapInRow(R.id.listViewTime, "06:00 AM", R.id.img_icon);
		tapInRow(R.id.listViewTime, "06:00 AM", R.id.txtViewDeleteBtn);
		assertFalse(app.screen(), app.screen().contains("06:00 AM"));
		app.tap("Add Product");
		app.tap("Add my own product");
		app.type("edtTextProductName", "Fish oil");
		app.tap("Save");
		app.tap("Save");
		assertTrue(app.screen(), app.screen().contains("Reminder Updated."));
		app.tap("OK");

		String list = app.screen();
		assertTrue(list, list.contains("Calcium citrate") && list.contains("20:05") && list.contains("Fish oil"));
		// The stored times keep the original, add 08:05 PM, and leave out the removed 06:00 AM.
		assertEquals(savedTime + ",08:05 PM", db.getVitaminReminderData().get(0).getTime());
		// Fourteen is seven days times two times, not 21, so the old alarms were replaced rather
		// than added to.
		assertEquals(14, alarms().size());
		allAhead();
	}

	@Test
	public void editAndListScreensComeBackWhenTheActivityIsRecreated() {
		save("Calcium", "Mon,Wed", "08:00 AM", "", "");
		openReminders();
		app.tap("Calcium");
		// After recreation the edit screen comes back with its reminder, and Back then shows the
		// list.
		app.current().recreate();
		app.settle();
		assertTrue(app.screen(), app.screen().contains("EDIT REMINDER") && app.screen().contains("Calcium"));
		app.back();
		assertTrue(app.screen(), app.screen().contains("DAILY VITAMINS") && app.screen().contains("Calcium"));
	}

	@Test
	public void deleteRemovesTheReminderItsProductsAndEveryAlarm() {
		openReminders();
		newReminder("Calcium");
		app.tap("Add Product");
		app.tap("Add my own product");
		app.type("edtTextProductName", "Iron drops");
		app.tap("Save");
		app.tap("Save");
		app.tap("OK");
		// Kept so the checks below can look up its products and alarm rows after it is gone.
		VitaminReminderData saved = db.getVitaminReminderData().get(0);

		app.tap("Calcium");
		// A time removed on this screen first keeps its alarms until the reminder goes.
		tapInRow(R.id.listViewTime, saved.getTime(), R.id.img_icon);
		tapInRow(R.id.listViewTime, saved.getTime(), R.id.txtViewDeleteBtn);
		app.tap("Delete Reminder");

		assertTrue(app.screen(), app.screen().contains("No vitamin reminders yet."));
		assertTrue(db.getVitaminReminderData().isEmpty());
		// The lookup after deletion returns an object with no product name rather than null.
		assertNull(db.getSelectedProductDataNew(saved.getProduct_id(), saved.getReminderId()).getProductName());
		assertTrue(db.getVitaminAlarmData(saved.getReminderId()).isEmpty());
		// Zero left, including the seven alarms the removed time had set.
		assertEquals(0, alarms().size());
	}

	@Test
	public void alarmNotifiesWhileTheAppIsAwayAndTheNotificationOpensTheListWithTheDialog() throws Exception {
		// No reminder is saved; all the receiver gets comes from the broadcast extras.
		String now = nowTime();
		// The due time is now, so each re-armed alarm is expected exactly seven days after it.
		long due = System.currentTimeMillis();
		context.sendBroadcast(alarmIntent("Calcium", now, due, 4321));
		context.sendBroadcast(alarmIntent("Zinc", now, due, 4322));
		// The app was never launched, so no activity is in front and the receiver posts
		// notifications.
		app.settle();

		List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(2, shown.size());
		// Re-armed a week later under its own request code.
		List<Integer> codes = new ArrayList<Integer>();
		for (ScheduledAlarm next : alarms()) {
			// Re-armed at the delivered reminderTimeMili plus seven days, not at the current time
			// plus a week.
			assertEquals(due + TimeUnit.DAYS.toMillis(7), next.triggerAtTime);
			codes.add(shadowOf(next.operation).getRequestCode());
			assertEquals(shadowOf(next.operation).getRequestCode(), shadowOf(next.operation).getSavedIntent().getIntExtra("uniqueId", 0));
		}
		Collections.sort(codes);
		assertEquals(Arrays.asList(4321, 4322), codes);

		// Each notification opens with its own reminder.
		Notification calcium = "Calcium".equals(shadowOf(shown.get(0)).getContentText().toString()) ? shown.get(0) : shown.get(1);
		// The notification was picked by its text because the order of shown notifications is not
		// fixed.
		assertEquals("Calcium", shadowOf(calcium).getContentText().toString());
		calcium.contentIntent.send();
		app.settle();
		assertTrue(app.current() instanceof LandingActivity);
		assertTrue(app.screen(), app.screen().contains("Time to take Calcium"));
	}

	@Test
	public void alarmWhileTheAppIsInFrontShowsTheReminderDialog() throws Exception {
		// The host plays no sound file it has not been told of: the alarm's tone, a second long.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("android.resource://com.galtaLia.main/" + R.raw.justin)),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		openReminders();
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(context, LandingActivity.class);
		// Reports LandingActivity on top of the running tasks, which is the in-front case this
		// test covers.
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
		context.sendBroadcast(alarmIntent("Vitamin D", nowTime(), System.currentTimeMillis(), 12));
		app.settle();
		// Runs main-thread work posted with a delay of up to 100 ms before the screen is checked.
		shadowOf(context.getMainLooper()).idleFor(Duration.ofMillis(100));
		app.settle();
		assertTrue(app.current() instanceof MyAlertDialog);
		assertTrue(app.screen(), app.screen().contains("Vitamin D"));
		assertTrue(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

		// A reminder with several times is shown the same way at any of them.
		app.tap("Ok");
		// The current time is second in the list, so a match on any listed time, not only the
		// first, shows the dialog.
		context.sendBroadcast(alarmIntent("Zinc", "01:00 AM," + nowTime(), System.currentTimeMillis(), 13));
		app.settle();
		shadowOf(context.getMainLooper()).idleFor(Duration.ofMillis(100));
		app.settle();
		assertTrue(app.current() instanceof MyAlertDialog);
		assertTrue(app.screen(), app.screen().contains("Zinc"));
	}

	@Test
	public void bootSetsTheAlarmsAgainWithWhatTheReceiverReads() {
		String now = nowTime();
		// A vitamin without times gets no alarms.
		save("Biotin", "Fri", "", "", "");
		save("Calcium", "Mon,Tue,Wed,Thu,Fri,Sat,Sun", now + ",12:30 PM", "", "");
		save("Zinc", "Mon,Wed", "08:00 AM", "", "");
		// With an empty user id the boot receiver sets no alarms at all.
		PreferenceUtils.setUserID(context, "");
		new BootReminderReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(0, alarms().size());

		PreferenceUtils.setUserID(context, "1");
		new BootReminderReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
		List<ScheduledAlarm> set = alarms();
		// 16 = Calcium's 7 days × 2 times + Zinc's 2 days × 1 time; Biotin, with no times, adds
		// none.
		assertEquals(16, set.size());
		ScheduledAlarm today = null;
		for (ScheduledAlarm alarm : set) {
			Intent sent = shadowOf(alarm.operation).getSavedIntent();
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(alarm.triggerAtTime);
			// Each alarm's reminderTime equals its trigger instant formatted as hh:mm a, and
			// reminderTimeMili is that instant in milliseconds.
			assertEquals(sent.getStringExtra("reminderTime"), new SimpleDateFormat("hh:mm a").format(at.getTime()));
			assertEquals(String.valueOf(alarm.triggerAtTime), sent.getStringExtra("reminderTimeMili"));
			assertEquals(shadowOf(alarm.operation).getRequestCode(), sent.getIntExtra("uniqueId", -1));
			// Today's time, already gone, is next week's.
			if (sent.getStringExtra("reminderTime").equals(now) && at.get(Calendar.DAY_OF_WEEK) == Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
				// Calcium runs daily, so one alarm has today's weekday and the current time. That
				// minute has already begun, so the alarm must sit a week out.
				today = alarm;
			}
		}
		allAhead();
		// More than six days ahead shows that today's passed minute moved to next week, not to
		// tomorrow or now.
		assertTrue(today.triggerAtTime > System.currentTimeMillis() + TimeUnit.DAYS.toMillis(6));

		// Delivered at its minute, the boot alarm shows the reminder and arms the week after.
		int code = shadowOf(today.operation).getRequestCode();
		shadowOf(alarmManager()).fireAlarm(today);
		app.settle();
		assertEquals(1, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
		// Still 16: the fired alarm was replaced by next week's, not added beside it.
		assertEquals(16, alarms().size());
		boolean nextWeek = false;
		for (ScheduledAlarm alarm : alarms()) {
			// Next week's alarm keeps the fired alarm's request code and falls exactly seven days
			// later.
			nextWeek |= shadowOf(alarm.operation).getRequestCode() == code && alarm.triggerAtTime == today.triggerAtTime + TimeUnit.DAYS.toMillis(7);
		}
		assertTrue(nextWeek);

		// Deleted after the boot, a reminder takes the alarms the boot set for it, and only those.
		openReminders();
		app.tap("Calcium");
		app.tap("Delete Reminder");
		List<String> left = new ArrayList<String>();
		for (ScheduledAlarm alarm : alarms()) {
			left.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("reminderName"));
		}
		// Only Zinc's two alarms survive, so deleting Calcium cancelled its 14 boot alarms and no
		// others.
		assertEquals("[Zinc, Zinc]", left.toString());
	}

	@Test
	public void listedProductOpensItsPage() {
		// A product with type "list" and a link, stored as a picked product is.
		String id = save("Multi", "Mon", "08:00 AM", "10", "list");
		product("10", id, "BariVita Chewable Multi", "list", "http://shop.barivita.example/multi");
		openReminders();
		app.tap("View product");
		assertTrue(app.current() instanceof BariWebViewActivity);
		assertTrue(app.screen(), app.screen().contains("http://shop.barivita.example/multi"));
	}

	/**
	 * Launches the app and reaches the reminder list from the dashboard's + menu; every
	 * screen-driven test starts here.
	 */
	private void openReminders() {
		app.launch();
		app.tap("+");
		app.tap("Ok");
		app.tap("home_vita_reminder");
		assertTrue(app.current() instanceof LandingActivity);
	}

	/** On the add screen: a name, every day and the time the picker offers (now). */
	private void newReminder(String name) {
		app.tap("Add reminder");
		app.tap("Name");
		app.type("edtTextVitaminName", name);
		app.tap("Save");
		app.tap("Repeat");
		app.tap("Select all");
		app.tap("Done");
		assertTrue(app.screen(), app.screen().contains("Everyday"));
		app.tap("Add Time");
		app.tap("OK");
	}

	private void addTime(int hour, int minute) {
		app.tap("Add Time");
		((TimePickerDialog) app.dialog()).updateTime(hour, minute);
		app.tap("OK");
	}

	/** No alarm is set in the past, where it would fire at once. */
	private void allAhead() {
		// Compared with the clock at check time, so an alarm set for an already-passed second of
		// the current minute would fail.
		for (ScheduledAlarm alarm : alarms()) {
			assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
		}
	}

	/**
	 * Taps Save itself, checks the message, then closes it with OK.
	 */
	private void refused(String message) {
		app.tap("Save");
		assertTrue(app.screen(), app.screen().contains(message));
		app.tap("OK");
	}

	private void tapInRow(int list, String text, int view) {
		app.screen();
		ListView rows = (ListView) app.current().findViewById(list);
		// Only laid-out child rows are searched, so the target must be visible; rows match on
		// their txtViewAddData text.
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (text.equals(((TextView) row.findViewById(R.id.txtViewAddData)).getText().toString())) {
				row.findViewById(view).performClick();
				app.settle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * Writes a reminder straight into the database with no screen involved, and returns its new id
	 * as a string for product.
	 */
	private String save(String name, String schedule, String time, String productIds, String types) {
		VitaminReminderData data = new VitaminReminderData();
		data.setName(name);
		data.setSchedule(schedule);
		data.setTime(time);
		data.setProduct_id(productIds);
		data.setProductType(types);
		return String.valueOf(db.insertReminderData(data));
	}

	private void product(String id, String reminderId, String name, String type, String link) {
		// Links one product row to the reminder by reminderId, with the product id the reminder
		// lists.
		db.insertProductData(new ArrayList<ProductModalData>(Arrays.asList(new ProductModalData(reminderId, name, id, "minus", type, link))));
	}

	private static String nowTime() {
		// Clear of the minute's end, so the receiver reads the same minute.
		while (Calendar.getInstance().get(Calendar.SECOND) > 57) {
			// Busy-waits only in the last two seconds of a minute, so at most about two seconds.
			Thread.yield();
		}
		return new SimpleDateFormat("hh:mm a").format(Calendar.getInstance().getTime());
	}

	private Intent alarmIntent(String name, String time, long millis, int uniqueId) {
		// Explicit component plus the action the receiver is sent; alarms filters on this same
		// component.
		Intent intent = new Intent(context, AlarmReceiver.class).setAction("com.bari.alarm.ACTION");
		intent.putExtra("reminderType", "");
		intent.putExtra("reminderId", "1");
		intent.putExtra("reminderName", name);
		intent.putExtra("uniqueId", uniqueId);
		intent.putExtra("reminderTime", time);
		intent.putExtra("reminderTimeMili", "" + millis);
		return intent;
	}

	private AlarmManager alarmManager() {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/** The vitamin alarms set (the dashboard sets the clinic's event reminders beside them). */
	private List<ScheduledAlarm> alarms() {
		List<ScheduledAlarm> vitamin = new ArrayList<ScheduledAlarm>();
		for (ScheduledAlarm alarm : shadowOf(alarmManager()).getScheduledAlarms()) {
			if (AlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				vitamin.add(alarm);
			}
		}
		return vitamin;
	}
}
