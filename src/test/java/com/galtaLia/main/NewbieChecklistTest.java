package com.galtaLia.main;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.aldalor.database.DatabaseHandler;
import com.aldalor.database.NewBieTable;
import com.example.barivitaminapp.receiver.TodoAlarmReceiver;
import com.galtaLia.objModel.TodoReminderData;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The newbie to-do checklist, from the dashboard's "Newbie Checklist" row, and its reminders. */
@RunWith(RobolectricTestRunner.class)
public class NewbieChecklistTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	private DatabaseHandler db;
	private AppDriver app;

	@Before
	public void registeredUser() {
		app = new AppDriver();
		app.startServer();
		PreferenceUtils.setLicenseStatus(context, "1");
		PreferenceUtils.setUserID(context, "1");
		// The first test expects this table to start empty, showing "No To-Dos yet." and no Edit
		// button.
		db = new DatabaseHandler(context);
	}

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void theChecklistShowsEachToDoWithItsDueDateAndMark() {
		openChecklist();
		assertTrue(app.screen(), app.screen().contains("No To-Dos yet."));
		assertFalse(app.screen(), app.screen().contains("[Edit]"));

		app.back();
		// A completion of "1" draws the row with the newbie_checked mark and "0" with
		// newbie_check; the row shows the due date, not the early one.
		db.insertTodoData(todo("Walk daily", day(3), day(1), "5", "105", "1"));
		db.insertTodoData(todo("Join the support group", day(4), day(2), "6", "106", "0"));
		app.tap("Newbie Checklist");
		String screen = app.screen();
		assertTrue(screen, screen.contains("[newbie_checked]\n  Walk daily\n  " + day(3)));
		assertTrue(screen, screen.contains("[newbie_check]\n  Join the support group\n  " + day(4)));
		assertFalse(screen, screen.contains("No To-Dos yet."));
	}

	@Test
	public void aToDoFromTheClinicsListGetsItsDatesAndBothAlarms() {
		openChecklist();
		app.tap("Add");
		app.tap("Done");
		assertTrue(app.screen(), app.screen().contains("Please select a To-Do."));
		app.tap("OK");
		assertNull("the recipes' cache is left alone", CacheUtils.getRecipeData(context));
		app.tap("Buy a protein powder you like.");
		app.tap("Done");
		app.tap("Save");
		// Save checks for both dates first and then for the reminder date alone, so each message
		// is reached by filling in one more date.
		assertTrue(app.screen(), app.screen().contains("Please enter the due date and reminder date."));
		app.tap("OK");
		pickDate("Due date", 2);
		app.tap("Save");
		assertTrue(app.screen(), app.screen().contains("Please enter the reminder date."));
		app.tap("OK");
		pickDate("Early reminder", 1);
		app.tap("Save");
		assertTrue(app.screen(), app.screen().contains("Data successfully saved."));
		app.tap("OK");

		assertTrue(app.screen(), app.screen().contains("[newbie_check]\n  Buy a protein powder you like.\n  " + day(2)));
		TodoReminderData saved = db.getTodoReminderData().get(0);
		assertEquals(day(1), saved.getTodoEarlyRem());
		assertAlarms(saved, "Buy a protein powder you like.", 2, 1);
	}

	@Test
	public void aToDoOfYourOwnIsAddedTheSameWay() {
		openChecklist();
		app.tap("Add");
		app.tap("Add new To-Do");
		app.type("edtTextTodoName", "Call my dietitian");
		app.tap("Done");
		assertTrue(app.screen(), app.screen().contains("Call my dietitian"));
		pickDate("Due date", 3);
		pickDate("Early reminder", 1);
		app.tap("Save");
		app.tap("OK");

		assertTrue(app.screen(), app.screen().contains("[newbie_check]\n  Call my dietitian\n  " + day(3)));
		assertFalse(app.screen(), app.screen().contains("Add new To-Do"));
		assertAlarms(db.getTodoReminderData().get(0), "Call my dietitian", 3, 1);
	}

	@Test
	public void editingAToDoReplacesItsAlarms() {
		openChecklist();
		addFromList("Pick a walking buddy.", 1, 1);
		app.tap("Pick a walking buddy.");
		assertTrue(app.screen(), app.screen().contains("Pick a walking buddy.\n  [Close]\n  [Save]\n  Due date\n  " + day(1)));
		// The picker opens on the stored due date, one day ahead, so two more steps move it to
		// day(3), the date the list then shows.
		pickDate("Due date", 2);
		app.tap("Save");
		app.tap("OK");

		assertTrue(app.screen(), app.screen().contains("Pick a walking buddy.\n  " + day(3)));
		List<TodoReminderData> all = db.getTodoReminderData();
		assertEquals(1, all.size());
		assertAlarms(all.get(0), "Pick a walking buddy.", 3, 1);
	}

	@Test
	public void aNewToDosAlarmsTakeCodesThatNoOtherToDoHolds() {
		// Rows 1 to 97 hold due codes 1 to 97 and early codes 99 to 195 (code + 98, so code 97
		// gives 195). The new to-do becomes row 98, whose due code 98 is free, and its early code
		// must lie above every code already held.
		for (int code = 1; code < 98; code++) {
			db.insertTodoData(todo("Step " + code, day(3), day(1), "" + code, "" + (code + 98), "0"));
		}
		openChecklist();
		addFromList("Pick a walking buddy.", 2, 1);
		TodoReminderData added = db.getTodoReminderDataWithId("98");
		assertEquals("Pick a walking buddy.", added.getTodoTitle());
		assertEquals("98", added.getDueDateAlarmId());
		assertTrue(added.getEarlyRemAlarmId(), Integer.parseInt(added.getEarlyRemAlarmId()) > 195);
	}

	@Test
	public void anEditedToDoWhoseReminderDayHasPassedGetsNoReminderAlarm() {
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		// The 31st of a past month: a day of the month not below today's.
		db.insertTodoData(todo("Walk daily", day(3), "31 Dec, " + lastYear.get(Calendar.YEAR), "5", "105", "0"));
		openChecklist();
		app.tap("Walk daily");
		app.tap("Save");
		app.tap("OK");
		TodoReminderData saved = db.getTodoReminderData().get(0);
		// Only the due alarm is set, because the stored early date has already passed.
		assertEquals(1, todoAlarms().size());
		assertAlarm(Integer.parseInt(saved.getDueDateAlarmId()), "Reminder: Walk daily due today.", 3);
	}

	@Test
	public void aToDoSavedInFrenchGetsItsAlarmsInTheRightMonths() {
		Locale locale = Locale.getDefault();
		try {
			// The French default locale reaches both day() and the app's own date handling. Dates
			// 35 and 70 days ahead fall in later months, so the alarm days check that French month
			// names are read back as the right months.
			Locale.setDefault(Locale.FRANCE);
			db.insertTodoData(todo("Walk daily", day(70), day(35), "5", "105", "0"));
			openChecklist();
			app.tap("Walk daily");
			app.tap("Save");
			app.tap("OK");
			assertAlarms(db.getTodoReminderData().get(0), "Walk daily", 70, 35);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void theMarkFlipsDoneAndDeleteRemovesAToDoWithItsAlarms() {
		openChecklist();
		addFromList("Book your pre-op nutrition class.", 2, 1);
		// Marking a to-do done removes both of its alarms. Unmarking clears the flag without
		// re-arming them, as the count of exactly two alarms after the next add shows.
		app.tap("newbie_check");
		assertTrue(app.screen(), app.screen().contains("[newbie_checked]"));
		assertTrue(db.getTodoReminderData().get(0).isCompleted());
		assertTrue(todoAlarms().isEmpty());
		app.tap("newbie_checked");
		assertFalse(db.getTodoReminderData().get(0).isCompleted());

		addFromList("Pick a walking buddy.", 2, 1);
		assertEquals(2, todoAlarms().size());
		// Edit shows a Delete for each row; the first Delete removes the first to-do and the
		// second removes the one left, after which no to-do alarm remains.
		app.tap("Edit");
		app.tap("Delete");
		assertFalse(app.screen(), app.screen().contains("Book your pre-op nutrition class."));
		assertEquals(1, db.getTodoReminderData().size());
		app.tap("Delete");
		assertTrue(db.getTodoReminderData().isEmpty());
		assertTrue(todoAlarms().isEmpty());
	}

	@Test
	public void theDueAlarmPostsAReminderThatOpensTheDashboard() {
		openChecklist();
		addFromList("Pick a walking buddy.", 2, 1);
		TodoReminderData saved = db.getTodoReminderData().get(0);
		ScheduledAlarm due = alarmWithCode(Integer.parseInt(saved.getDueDateAlarmId()));
		// Firing the alarm queues the receiver's broadcast on the main looper, which idle() drains
		// before the notification is read.
		shadowOf(alarms).fireAlarm(due);
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted under the due alarm's id, and the last of the content
		// intent's saved intents is the activity it opens.
		Notification shown = shadowOf(notifications).getNotification(Integer.parseInt(saved.getDueDateAlarmId()));
		assertEquals("Reminder: Pick a walking buddy. due today.", shadowOf(shown).getContentText());
		Intent[] opens = shadowOf(shown.contentIntent).getSavedIntents();
		assertEquals(DashboardActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
	}

	@Test
	public void afterARebootOnlyTheOpenToDosStillAheadAreArmedAgain() {
		db.insertTodoData(todo("Open", day(3), day(1), "7", "107", "0"));
		db.insertTodoData(todo("Done", day(3), day(1), "8", "108", "1"));
		db.insertTodoData(todo("Past", day(-3), day(-5), "9", "109", "0"));
		db.insertTodoData(todo("Early past", day(2), day(-1), "10", "110", "0"));
		db.insertTodoData(todo("No alarm", day(3), day(1), "-1", "111", "0"));

		// With an empty user id the boot broadcast arms nothing. With the id back, Open gets both
		// alarms and Early past gets only its due alarm, because its early day has passed. Done,
		// Past and the row whose due id is "-1" get none, so 2 + 1 = 3.
		PreferenceUtils.setUserID(context, "");
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(todoAlarms().isEmpty());

		PreferenceUtils.setUserID(context, "1");
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, todoAlarms().size());
		assertAlarm(7, "Reminder: Open due today.", 3);
		assertAlarm(107, "Reminder: Open due soon.", 1);
		assertAlarm(10, "Reminder: Early past due today.", 2);
		assertEquals(10, shadowOf(alarmWithCode(10).operation).getSavedIntent().getIntExtra("todoDueDateAlarmId", 0));
	}

	@Test
	public void theTableKeepsTheRowsAndCompletionFlagsItIsGiven() {
		db.insertTodoData(todo("A", day(3), day(1), "5", "105", "1"));
		db.insertTodoData(todo("B", day(4), day(2), "6", "106", "0"));
		// Only rows 1 and 2 exist, so asking for id 3 gives null.
		assertNull(db.getTodoReminderDataWithId("3"));

		TodoReminderData a = db.getTodoReminderDataWithId("1");
		a.setTodoTitle("A, later");
		a.setDueDateAlarmId("7");
		// The update writes the title and due code back, and afterwards the row reads as not
		// completed. updateTodoReminderDataCompleted then sets the flag, which also keeps the row
		// out of the pending list.
		db.updateTodoReminderData(a);
		db.deleteTodoReminderData("2");

		ArrayList<TodoReminderData> rows = db.getTodoReminderData();
		assertEquals(1, rows.size());
		assertEquals("A, later", rows.get(0).getTodoTitle());
		assertEquals("7", rows.get(0).getDueDateAlarmId());
		assertFalse(rows.get(0).isCompleted());
		db.updateTodoReminderDataCompleted("1", "1");
		assertTrue(db.getTodoReminderData().get(0).isCompleted());
		assertTrue(db.getPendingTodoReminderData().isEmpty());
	}

	@Test
	public void clearingAFiredAlarmsIdKeepsTheDatesAndDropsItFromTheRebootList() {
		db.insertTodoData(todo("A", day(3), day(1), "5", "105", "0"));
		// Each clear takes an alarm code, not a row id, and sets the matching id on the row to
		// "-1": 5 and 105 both end as "-1" while the dates stay. A row with no alarm left is no
		// longer pending.
		db.updateDueDateAlarmId("5");
		new NewBieTable().updateEarlyDateAlarmId(db.getWritableDatabase(), "105");

		TodoReminderData a = db.getTodoReminderData().get(0);
		assertEquals("-1", a.getDueDateAlarmId());
		assertEquals("-1", a.getEarlyRemAlarmId());
		assertEquals(day(3), a.getTodoDueDate());
		assertEquals(day(1), a.getTodoEarlyRem());
		assertTrue(db.getPendingTodoReminderData().isEmpty());
	}

	private void openChecklist() {
		app.launch();
		app.tap("Newbie Checklist");
		// Every checklist test opens the list from a freshly launched dashboard and checks that
		// JournalActivity is in front.
		assertTrue(app.current() instanceof JournalActivity);
	}

	/**
	 * Picks a clinic to-do by its title, sets its due and early dates the given number of days
	 * from today, saves, and dismisses the success alert.
	 */
	private void addFromList(String title, int dueInDays, int earlyInDays) {
		app.tap("Add");
		app.tap(title);
		app.tap("Done");
		pickDate("Due date", dueInDays);
		pickDate("Early reminder", earlyInDays);
		app.tap("Save");
		app.tap("OK");
	}

	/** Opens the row's date picker and steps its day forward, as a user would. */
	private void pickDate(String row, int daysAhead) {
		app.tap(row);
		// Each "Increase day" step adds one day to the picker's current date, so from today,
		// daysAhead steps reach day(daysAhead).
		for (int i = 0; i < daysAhead; i++) {
			app.tap("Increase day");
		}
		app.tap("OK");
	}

	/** Exactly the stored to-do's two alarms are set, to TodoAlarmReceiver at noon on its dates. */
	private void assertAlarms(TodoReminderData todo, String title, int dueInDays, int earlyInDays) {
		// Requiring exactly two to-do alarms makes sure no old alarm of an edited or deleted to-do
		// is left beside the new pair.
		assertEquals(2, todoAlarms().size());
		assertAlarm(Integer.parseInt(todo.getDueDateAlarmId()), "Reminder: " + title + " due today.", dueInDays);
		assertAlarm(Integer.parseInt(todo.getEarlyRemAlarmId()), "Reminder: " + title + " due soon.", earlyInDays);
	}

	private void assertAlarm(int requestCode, String text, int daysAhead) {
		ScheduledAlarm alarm = alarmWithCode(requestCode);
		Calendar noon = Calendar.getInstance();
		noon.add(Calendar.DATE, daysAhead);
		noon.set(Calendar.HOUR_OF_DAY, 12);
		noon.set(Calendar.MINUTE, 0);
		noon.set(Calendar.SECOND, 0);
		// Both sides are cut to whole seconds because getInstance() carries the current
		// milliseconds, which the noon settings for hour, minute and second don't clear.
		assertEquals(noon.getTimeInMillis() / 1000, alarm.triggerAtTime / 1000);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(TodoAlarmReceiver.class.getName(), intent.getComponent().getClassName());
		// The receiver's text comes in the dueDateName extra: "due today." for the due alarm and
		// "due soon." for the early one.
		assertEquals(text, intent.getStringExtra("dueDateName"));
	}

	private ScheduledAlarm alarmWithCode(int requestCode) {
		for (ScheduledAlarm alarm : todoAlarms()) {
			if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
				return alarm;
			}
		}
		// A missing alarm fails the test here instead of giving back null.
		throw new AssertionError("no alarm with request code " + requestCode);
	}

	private static TodoReminderData todo(String title, String due, String early, String dueId, String earlyId, String complete) {
		TodoReminderData todo = new TodoReminderData();
		todo.setTodoTitle(title);
		todo.setTodoDueDate(due);
		todo.setTodoEarlyRem(early);
		todo.setDueDateAlarmId(dueId);
		todo.setEarlyRemAlarmId(earlyId);
		todo.setTodoComplete(complete);
		return todo;
	}

	private static String day(int daysAhead) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, daysAhead);
		// A SimpleDateFormat built without a locale uses the default one, which the French test
		// changes, so the dates come out with that locale's month names.
		return new SimpleDateFormat("dd MMM, yyyy").format(day.getTime());
	}

	/** The to-do alarms set (the dashboard sets the clinic's event reminders beside them). */
	private List<ScheduledAlarm> todoAlarms() {
		List<ScheduledAlarm> todo = new ArrayList<ScheduledAlarm>();
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			if (TodoAlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				todo.add(alarm);
			}
		}
		return todo;
	}
}
