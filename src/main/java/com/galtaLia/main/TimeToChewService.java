/*
 * Runs a one-second countdown on the main thread for the eat-to-eat interval, whose length in
 * seconds comes from preferences. Each tick lowers a static millisecond counter and formats it as
 * HH:MM:SS. It saves that text and the tick's wall-clock time to preferences, then broadcasts the
 * text with the SEARCH_INTENT action. When the count runs out, it broadcasts a finish intent and
 * sets an immediate wake-up alarm for TimerAlarmReceiver under a random request code, saved so
 * onDestroy can cancel it. A restart with a null intent rebuilds the remaining time from the saved
 * text minus the time passed since the last saved tick.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.galtaLia.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class TimeToChewService extends Service {
	private String state;
	private Handler eatHandler;
	private Runnable eat_to_eat_run;
	private int timerDurationEatToEat;
	/**
	 * Remaining milliseconds on a resumed countdown; public static, so it is shared by every
	 * instance.
	 */
	public static long timeLeftTimer;
	/**
	 * Remaining milliseconds on a fresh countdown; each onCreate resets it to the full duration.
	 */
	public static long remaining_time;
	private long lastbroadcatTime;
	private String LastBroadcastTime;
	static	int	RQS_1 = 1;
	private long RemainigTimemills;
	private String hms;

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		state = "EatToEat";
		eatHandler = new Handler();
		timerDurationEatToEat = PreferenceUtils
				.getEatToEatTime(TimeToChewService.this);
		// The preference is in seconds, e.g. 300 becomes 300000 ms; the multiply is int, so the
		// result overflows above about 2,147,483 seconds.
		remaining_time = timerDurationEatToEat*1000;
		Log.d("OnCreate   ", " OnCreateeeeeeeeeeeeeeeeee");

	}

	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		state = "EatToEat";
		Log.d("On Start Command   ", " On Start Command ");

		// means service coming first time
		if (intent != null) {
			// A new start replaces the ticks of an earlier one.
			eatHandler.removeCallbacksAndMessages(null);

			eat_to_eat_run = new Runnable() {

				@Override
				@SuppressLint("NewApi")
				public void run() {
					// The decrement comes before formatting, so the first broadcast already shows
					// one second less than the start value.
					remaining_time -= 1000;
					long millis = remaining_time;
					// Splits millis into hours plus leftover minutes and seconds; e.g. 3725000 ms
					// gives 1 h, 62-60 = 2 min, 3725-3720 = 5 s, so "01:02:05".
					hms = String
							.format("%02d:%02d:%02d",
									TimeUnit.MILLISECONDS.toHours(millis),
									TimeUnit.MILLISECONDS.toMinutes(millis)
											- TimeUnit.HOURS
													.toMinutes(TimeUnit.MILLISECONDS
															.toHours(millis)),
									TimeUnit.MILLISECONDS.toSeconds(millis)
											- TimeUnit.MINUTES
													.toSeconds(TimeUnit.MILLISECONDS
															.toMinutes(millis)));
					System.out.println(hms);
					SimpleDateFormat formater = new SimpleDateFormat(
							"yyyy-MM-dd hh:mm:ss aa");
					Calendar c = Calendar.getInstance();
					// The restart branch reads these saves back: the HH:MM:SS text gives the
					// remainder and the epoch millis give how long the service was away.
					PreferenceUtils.setTimeLastBroadcast(
							TimeToChewService.this, formater.format(c.getTime()));
					PreferenceUtils.setTimer_HMS(TimeToChewService.this,
							hms);
					PreferenceUtils.setCurrentTimeInMills(
							TimeToChewService.this, Calendar.getInstance().getTimeInMillis());
					Intent intent = new Intent();
					intent.putExtra("hms", hms);
					intent.putExtra("stateBottom", state);
					intent.setAction("com.galtaLia.main.SEARCH_INTENT");
					sendBroadcast(intent);

					// Rescheduling only while time remains ends the chain; the tick that reaches
					// zero takes the finish branch and posts nothing more.
					if (remaining_time > 0) {
						eatHandler.postDelayed(eat_to_eat_run, 1000);

					}
					else {

						Intent intentFinish = new Intent();
						intentFinish.putExtra("hms", hms);
						intentFinish.putExtra("bottomFinishText", state);
						intentFinish
								.setAction("com.galtaLia.main.SEARCH_INTENT");
						sendBroadcast(intentFinish);

						Calendar cal = Calendar.getInstance();
						// A fresh code gives this alarm its own PendingIntent; saving it lets
						// onDestroy rebuild the same one to cancel.
						RQS_1 = randInt(0, 50000);
						PreferenceUtils
								.setRequestCode(TimeToChewService.this, RQS_1);
						// cal holds the current time, so the alarm fires at once.
						setAlarm(TimeToChewService.this,
								cal, RQS_1);

					}

				}
			};
			eatHandler.post(new Runnable() {

				@Override
				public void run() {
					Log.d("Eat Handlweer ", " Eat Handler me");

					eatHandler.postDelayed(eat_to_eat_run, 1000);

				}
			});
		}

		else {
			// A START_STICKY restart delivers a null intent, so the countdown is rebuilt from
			// preferences here.
			String Remaining_Hms_Timer = PreferenceUtils
					.getTimer_HMS(TimeToChewService.this);
			if (!Remaining_Hms_Timer.equalsIgnoreCase("")) {
				String[] str_time = Remaining_Hms_Timer.split(":");
				int timeHr = Integer.parseInt(str_time[0]);
				int TimeMin = Integer.parseInt(str_time[1]);
				int TimeSec = Integer.parseInt(str_time[2]);
				// E.g. "00:05:30" gives 5*60000 + 30*1000 = 330000 ms. If the saved text is empty,
				// this field keeps its earlier value, 0 on a new instance, and nothing is
				// scheduled below.
				RemainigTimemills = timeHr * 60 * 60 * 1000 + TimeMin * 60
						* 1000 + TimeSec * 1000;
			}

			LastBroadcastTime = PreferenceUtils
					.getTimeLastBroadcast(TimeToChewService.this);
			lastbroadcatTime = PreferenceUtils
					.getCurrentTimeInMills(TimeToChewService.this);
			// Diffmills is the time since the last tick, which includes any time the service was dead.
			long CurrentTimeInMills = Calendar.getInstance().getTimeInMillis();
			long Diffmills = CurrentTimeInMills - lastbroadcatTime;
			// If the saved remainder ran out during the downtime, no runnable is posted and the
			// service stays idle.
			if (RemainigTimemills > Diffmills) {
				timeLeftTimer = RemainigTimemills - Diffmills;
				eat_to_eat_run = new Runnable() {

					@Override
					@SuppressLint("NewApi")
					public void run() {
						timeLeftTimer -= 1000;
						long millis = timeLeftTimer;
						hms = String
								.format("%02d:%02d:%02d",
										TimeUnit.MILLISECONDS.toHours(millis),
										TimeUnit.MILLISECONDS.toMinutes(millis)
												- TimeUnit.HOURS
														.toMinutes(TimeUnit.MILLISECONDS
																.toHours(millis)),
										TimeUnit.MILLISECONDS.toSeconds(millis)
												- TimeUnit.MINUTES
														.toSeconds(TimeUnit.MILLISECONDS
																.toMinutes(millis)));
						System.out.println(hms);
						SimpleDateFormat formater = new SimpleDateFormat(
								"yyyy-MM-dd hh:mm:ss aa");
						Calendar c = Calendar.getInstance();
						PreferenceUtils.setTimeLastBroadcast(
								TimeToChewService.this,
								formater.format(c.getTime()));
						PreferenceUtils.setTimer_HMS(TimeToChewService.this,
								hms);
						PreferenceUtils
								.setCurrentTimeInMills(TimeToChewService.this,
										Calendar.getInstance().getTimeInMillis());
						Intent intent = new Intent();
						intent.putExtra("hms", hms);
						intent.putExtra("stateBottom", state);
						intent.setAction("com.galtaLia.main.SEARCH_INTENT");
						sendBroadcast(intent);

						// This loop keeps running at zero and stops only once the value goes
						// negative, one tick later than the fresh countdown.
						if (timeLeftTimer >= 0) {
							eatHandler.postDelayed(eat_to_eat_run, 1000);

						}

						else {

							Calendar cal = Calendar.getInstance();
							RQS_1 = randInt(0, 50000);
							PreferenceUtils.setRequestCode(
									TimeToChewService.this, RQS_1);
							setAlarm(TimeToChewService.this,
									cal, RQS_1);

							Intent intentFinish = new Intent();
							intentFinish.putExtra("hms", hms);
							intentFinish.putExtra("bottomFinishText", state);
							intentFinish.setAction("com.galtaLia.main.SEARCH_INTENT");
							sendBroadcast(intentFinish);

						}

					}
				};
				eatHandler.post(new Runnable() {

					@Override
					public void run() {
						Log.d("Eat Handlweer ", " Eat Handler me");
						eatHandler.postDelayed(eat_to_eat_run, 1000);

					}
				});

			}

		}
		// START_STICKY asks the system to recreate the service after it is killed and to pass a
		// null intent, which leads to the restart branch.
		return Service.START_STICKY;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cancel needs the same request code and a matching intent; extras are not part of the
		// match, so the state extra need not be repeated.
		RQS_1 = PreferenceUtils.getRequestCode(TimeToChewService.this);
		cancelAlarm(TimeToChewService.this, RQS_1);
		if (eatHandler != null && eat_to_eat_run != null)
			eatHandler.removeCallbacks(eat_to_eat_run);
		Log.d("Destroo", " Destroo");
	}
	
	
	private void setAlarm(Context context, Calendar targetCal, int Request_code) {
		Intent intent = new Intent(context, TimerAlarmReceiver.class);
		intent.putExtra("state", state);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				context, Request_code, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(ALARM_SERVICE);
		// Cancelling first drops any pending alarm for the same PendingIntent before the new one
		// is set.
		alarmManager.cancel(pendingIntent);
		alarmManager.set(AlarmManager.RTC_WAKEUP,
				targetCal.getTimeInMillis(), pendingIntent);
	}

	private void cancelAlarm(Context context, int RequestCode) {
		Intent intent = new Intent(context, TimerAlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				context, RequestCode, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);

	}
	private int randInt(int min, int max) {

		// Math.random is in [0,1), so the cast yields 0 to max-min and the result spans min to max
		// inclusive; 0, 50000 gives 0..50000.
		int randomNum = min + (int) (Math.random() * ((max - min) + 1));

		return randomNum;
	}


}
