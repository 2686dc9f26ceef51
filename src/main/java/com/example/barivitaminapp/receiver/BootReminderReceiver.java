package com.example.barivitaminapp.receiver;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.aldalor.database.DatabaseHandler;
import com.example.barivitaminapp.modal.AlarmDataModal;
import com.example.barivitaminapp.modal.DaysModelClass;
import com.example.barivitaminapp.modal.TimeModelClass;
import com.example.barivitaminapp.modal.VitaminReminderData;
import com.galtaLia.main.DashboardActivity;
import com.galtaLia.main.LandingActivity;
import com.galtaLia.main.R;
import com.galtaLia.objModel.TodoReminderData;
import com.galtaLia.util.PreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class BootReminderReceiver extends BroadcastReceiver {

	private Context context;
	private final String SOMEACTION = "com.bari.alarm.ACTION";
	/**
	 * Request-code source for setAlarm. It starts at 0 for each instance and is raised before each
	 * use, so the first code in a run is 1.
	 */
	private int counter = 0;
	final String BOOT_COMPLETE_ACTION = "android.intent.action.BOOT_COMPLETED";
	
	private String action;
	private Intent intent;
	private ArrayList<TodoReminderData> mTodoReminderDataList;
	private DatabaseHandler mDatabaseHandler;
	private String msg;
	private ArrayList<AlarmDataModal> mAlarmDataModalList;
	private ArrayList<VitaminReminderData> mVitaminReminderDataList;
	
	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		
		this.intent = intent;
		
		// Shared with setAlarm, which writes an alarm row for each alarm it arms.
		mDatabaseHandler = DatabaseHandler.getDataBaseHandler(context);

		// Nothing is rescheduled, to-do or vitamin, unless a non-blank user id is stored.
		if(PreferenceUtils.getUserID(context) != null && PreferenceUtils.getUserID(context).trim().length() > 0){
			
			if (intent.getAction().equals(BOOT_COMPLETE_ACTION)) {
				
				this.context = context;
				
				mTodoReminderDataList = new ArrayList<TodoReminderData>();
				
				if (intent != null && BOOT_COMPLETE_ACTION.equals(intent.getAction())) {
					
					
					mTodoReminderDataList = mDatabaseHandler
							.getPendingTodoReminderData();
					
					for (int i = 0; i < mTodoReminderDataList.size(); i++) {
						String editDueDate = mTodoReminderDataList.get(i)
								.getTodoDueDate();
						
						// The stored due date is text in the form "dd MMM, yyyy". It is
						// reformatted as "dd-MM-yyyy" so that splitting on "-" yields the day,
						// month and year numbers in that order. The month name is parsed in the
						// default locale.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"dd MMM, yyyy");
						Date date;
						
						
						String duedatetime = "";
						
						try {
							date = sdf.parse(editDueDate);
							SimpleDateFormat df = new SimpleDateFormat(
									"dd-MM-yyyy");
							duedatetime = df.format(date);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						
						// A parse failure leaves duedatetime empty, so this to-do gets no due-date
						// alarm, but its early reminder is still tried.
						if (duedatetime.length() > 0 && duedatetime.contains("-")) {
							
							String[] duedatetimeArr = duedatetime.split("-");
							String dueDate = duedatetimeArr[0];
							String dueDateMonth = duedatetimeArr[1];
							String dueYear = duedatetimeArr[2];
							
							// Both to-do alarms are set for 12:00:00 on their day.
							this.setDueDateAlarm(Integer.parseInt(dueDate),
									Integer.parseInt(dueDateMonth),
									Integer.parseInt(dueYear), 12, 00, 00,
									mTodoReminderDataList.get(i).getTodoTitle(),
									mTodoReminderDataList.get(i).getDueDateAlarmId());
							
						}
						

						String earlyRemDate = mTodoReminderDataList.get(i)
								.getTodoEarlyRem();

						// Any failure here is caught, including a missing early date or a
						// non-numeric alarm id, so one bad row does not stop the rest of the loop.
						try {
							
							SimpleDateFormat early_sdf = new SimpleDateFormat("dd MMM, yyyy");
							
							Date early_date = early_sdf.parse(earlyRemDate);
							
							SimpleDateFormat	df = new SimpleDateFormat("dd-MM-yyyy");

							String earlyDateTime = df.format(early_date);

							if (earlyDateTime.length() > 0 && earlyDateTime.contains("-")) {
								
								String[] earlyDatetimeArr = earlyDateTime.split("-");
								String earlyDate = earlyDatetimeArr[0];
								String earlyRemMonth = earlyDatetimeArr[1];
								String earlyRemYear = earlyDatetimeArr[2];

								this.setEarlyRemAlarm(Integer.parseInt(earlyDate), Integer.parseInt(earlyRemMonth),
										Integer.parseInt(earlyRemYear), 12, 00, 00,mTodoReminderDataList.get(i).getTodoTitle(),
										mTodoReminderDataList.get(i).getEarlyRemAlarmId());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
				
				
			}
			
			// This part runs for every broadcast the receiver gets while a user id is stored, not
			// only at boot.
			mVitaminReminderDataList = new ArrayList<VitaminReminderData>();

			mVitaminReminderDataList = mDatabaseHandler.getVitaminReminderData();
			
			mAlarmDataModalList = new ArrayList<AlarmDataModal>();
			
			
			ArrayList<TimeModelClass> mTimeModelClass = null;

			DaysModelClass daysModelClass;

			ArrayList<DaysModelClass> mDaysModelClass = new ArrayList<DaysModelClass>();
			
			String vitaminName;

		
			
			for (int j = 0; j < mVitaminReminderDataList.size(); j++) {
				
				vitaminName = mVitaminReminderDataList.get(j).getName();
				// The reminder's alarm rows are replaced by the ones setAlarm records for this run.
				mDatabaseHandler.deleteAlarmData(mVitaminReminderDataList.get(j).getReminderId());
					
					String daysArr[];

					// A reminder without a schedule ends up with no alarms, since its alarm rows
					// were already deleted above.
					if (mVitaminReminderDataList.get(j).getSchedule() != null
							&& mVitaminReminderDataList.get(j).getSchedule()
									.trim().length() > 0) {

						daysArr = mVitaminReminderDataList.get(j)
								.getSchedule().split(",");

						// only this vitamin's days are scheduled under its name
						mDaysModelClass.clear();

						// Each day entry gets its own new list holding the reminder's
						// comma-separated times.
						for (int i = 0; i < daysArr.length; i++) {

							String day = "" + daysArr[i];

							daysModelClass = new DaysModelClass();

							daysModelClass.setAlaramOn(true);

							daysModelClass.setDay(day);

							// A vitamin without times gets no alarms, not the previous vitamin's times.
							mTimeModelClass = new ArrayList<TimeModelClass>();

							if (mVitaminReminderDataList.get(j).getTime() != null
									&& mVitaminReminderDataList.get(j)
											.getTime().trim().length() > 0) {

								String timeArr[] = mVitaminReminderDataList
										.get(j).getTime().split(",");

								for (int l = 0; l < timeArr.length; l++) {

									TimeModelClass timeModelClass = new TimeModelClass();

									timeModelClass.setTime(timeArr[l]);

									mTimeModelClass.add(timeModelClass);

								}

							}

							daysModelClass.setTimeModelClasses(mTimeModelClass);
							
							// Calendar.DAY_OF_WEEK values, Sunday = 1
							if (day.trim().length() > 0) {

								// Matching is exact apart from case, so an entry such as " Tue"
								// with a leading space gets no position here.
								if (day.equalsIgnoreCase("Mon"))
									daysModelClass.setPosition(2);
								else if (day.equalsIgnoreCase("Tue"))
									daysModelClass.setPosition(3);
								else if (day.equalsIgnoreCase("Wed"))
									daysModelClass.setPosition(4);
								else if (day.equalsIgnoreCase("Thu"))
									daysModelClass.setPosition(5);
								else if (day.equalsIgnoreCase("Fri"))
									daysModelClass.setPosition(6);
								else if (day.equalsIgnoreCase("Sat"))
									daysModelClass.setPosition(7);
								else if (day.equalsIgnoreCase("Sun"))
									daysModelClass.setPosition(1);
								

							}
							
							mDaysModelClass.add(daysModelClass);
						}
						
						// counter keeps rising across all days and vitamins in one run, so each
						// alarm armed in the run gets its own request code.
						for (int k = 0; k < mDaysModelClass.size(); k++) {

							setAlarm(mDaysModelClass.get(k),vitaminName,mVitaminReminderDataList.get(j).getReminderId());

						}

					}

				}
					
				

			}
		
	}
	

	/**
	 * alarmId must be a decimal integer string. Integer.valueOf throws otherwise, and nothing here
	 * catches it. The alarm fires at noon on the given day; a moment already past gets no alarm,
	 * as when the to-do was saved. With flags 0, an existing PendingIntent with this request code
	 * keeps its original extras.
	 */
	private void setDueDateAlarm(int date, int month, int year, int hour,
			int minute, int second, String title, String alarmId) {

		Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
		cal.set(Calendar.DATE, date);
		// month is 1-based, Calendar.MONTH is 0-based
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		String msg = "Reminder: " + title + " due today.";
		
		Intent intent = new Intent(context, TodoAlarmReceiver.class);
		intent.putExtra("dueDateName", msg);
		intent.putExtra("todoDueDateAlarmId", Integer.valueOf(alarmId));

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),Integer.valueOf(alarmId),
				intent, 0);
		
		if (cal.getTimeInMillis() > System.currentTimeMillis())
			am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

	}

	private void setEarlyRemAlarm(int date, int month, int year, int hour,
			int minute, int second, String title, String alarmId) {

		Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
		cal.set(Calendar.DATE, date);
		// month is 1-based, Calendar.MONTH is 0-based
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		String msg = "Reminder: " + title + " due soon.";
		
		Intent intent = new Intent(context, TodoAlarmReceiver.class);
		intent.putExtra("dueDateName", msg);
		intent.putExtra("todoEarlyAlarmId", Integer.valueOf(alarmId));

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),Integer.valueOf(alarmId),
				intent, 0);
		
		if (cal.getTimeInMillis() > System.currentTimeMillis())
			am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

	}

	/**
	 * Posts a to-do reminder (TodoAlarmReceiver's alarms) with msg as its text. Uses counter as the
	 * notification id, so a later call with the same counter replaces the shown notification.
	 */
	void showNotication(Context context, String msg, int counter) {

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.app_icon_client)
				.setContentTitle("Newbie To-do Reminder")
				.setContentText(msg).setTicker("Baritastic Newbie Reminder")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(true)
				.setDefaults(NotificationCompat.DEFAULT_SOUND)
				.setVibrate(new long[] { 100, 100, 200, 500 });

		Intent resultIntent = new Intent(context, DashboardActivity.class);
		
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(LandingActivity.class);

		stackBuilder.addNextIntent(resultIntent);
		// With request code 0 and FLAG_UPDATE_CURRENT, every notification from here shares one
		// PendingIntent. The back stack holds LandingActivity's declared parents, with
		// DashboardActivity on top.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(counter, mBuilder.build());
	}

	/**
	 * For one weekday entry, arms one AlarmReceiver broadcast per time at its next occurrence.
	 * Each request code is stored with the clock time as an alarm row under remId.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void setAlarm(DaysModelClass daysClass,String vitaminRemTitle,String remId) {

		Calendar calendar = Calendar.getInstance();
		// Starts from today's date. The hour and minute given here (the weekday number and
		// counter) are replaced in the loop, so only the date carries over, and seconds and
		// milliseconds are zero.
		GregorianCalendar date = new GregorianCalendar(
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.DAY_OF_WEEK), counter);

		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
		System.out.println("" + sdf.format(date.getTime()));

		// advance to the next occurrence of the scheduled weekday
		while (date.get(Calendar.DAY_OF_WEEK) != daysClass.getPosition()) {
			date.add(Calendar.DATE, 1);

		}

		for (int i = 0; i < daysClass.getTimeModelClasses().size(); i++) {

			// Calendar.HOUR is the 12-hour field (0-11), and AM_PM is set right after it to pick
			// the half of the day.
			date.set(Calendar.HOUR, daysClass.getTimeModelClasses().get(i).getHour());
			date.set(Calendar.MINUTE, daysClass.getTimeModelClasses().get(i).getMinute());

			if (daysClass.getTimeModelClasses().get(i).getAmpm()
					.equalsIgnoreCase("am"))
				date.set(Calendar.AM_PM, GregorianCalendar.AM);
			else
				date.set(Calendar.AM_PM, GregorianCalendar.PM);
			
			System.out.println(""+sdf.format(date.getTime()));
			
			// If today's chosen time has already passed, nextWeeklyAlarmTime moves it one week on.
			// date itself is left unchanged, so the next time in the loop starts from the same
			// day.
			daysClass.getTimeModelClasses().get(i)
					.setAlarmTime(AlarmReceiver.nextWeeklyAlarmTime(date));

			// counter is an instance field, and a new receiver instance handles each broadcast, so
			// request codes restart at 1 on every run. A code reused with the same action replaces
			// the earlier alarm. Each code is recorded below as the reminder's alarm row, so edit
			// and delete cancel it and new reminders draw other codes.
			counter++;

			daysClass.getTimeModelClasses().get(i).setUinqueID(counter);

			Intent intentsOpen = new Intent(context, AlarmReceiver.class);
			intentsOpen.setAction(SOMEACTION);
			intentsOpen.putExtra("reminderName",vitaminRemTitle);
			// The raw time text is passed on. AlarmReceiver shows the reminder only if this text
			// equals its current "hh:mm aa" string, so stored times must use that form.
			intentsOpen.putExtra("reminderTime", daysClass.getTimeModelClasses().get(i).getTime());
			// Epoch milliseconds as a string, which AlarmReceiver parses to re-arm the alarm one
			// week later.
			intentsOpen.putExtra("reminderTimeMili", "" + daysClass.getTimeModelClasses().get(i).getAlarmTime());
			intentsOpen.putExtra("uniqueId", daysClass.getTimeModelClasses().get(i).getUinqueID());

			// An existing PendingIntent with this request code takes this vitamin's extras.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					daysClass.getTimeModelClasses().get(i).getUinqueID(),
					intentsOpen, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			
			// From API 19, set lets the system defer delivery; AlarmReceiver's weekly re-arming
			// uses setExact instead.
			alarmManager.set(AlarmManager.RTC_WAKEUP,daysClass.getTimeModelClasses().get(i).getAlarmTime(),pendingIntent);

			AlarmDataModal alarmDataModal = new AlarmDataModal();
			alarmDataModal.setRem_Id(remId);
			alarmDataModal.setAlarmId(String.valueOf(counter));
			// The row keeps only the clock time in "hh:mm aa" form, not the date.
			alarmDataModal.setAlarmTime(sdf.format(date.getTime()));
			mDatabaseHandler.insertAlarmsData(alarmDataModal);

		}
	}
	
	
}
