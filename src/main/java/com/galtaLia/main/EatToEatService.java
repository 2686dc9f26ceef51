/*
 * A started service that runs the eat-to-eat countdown with a Handler Runnable that re-posts
 * itself every second. Each run takes 1000 ms off a static counter and broadcasts the remaining
 * time as HH:MM:SS with state "EatToEat". It also saves that string and the wall-clock
 * milliseconds to preferences. Once the counter drops below zero, it broadcasts a finish intent
 * and sets an alarm to TimerAlarmReceiver under a random request code, which is also stored. After
 * a null-intent restart, the saved values resume the count in timeLeftTimer. onDestroy cancels the
 * stored alarm and removes pending ticks.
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

public class EatToEatService extends Service {

	/**
	 * The counter for a resumed countdown. It is static, so it is shared by every instance in the
	 * process.
	 */
	public static long timeLeftTimer;

	/**
	 * The counter for an explicit start. It is set only in onCreate, so a second start on a live
	 * service carries on from the current value instead of the full duration.
	 */
	public static long remaining_time;
	private String hms;
	/**
	 * The request code of the last alarm. It is replaced by a random value at finish and
	 * persisted, so that cancelAlarm can rebuild a matching PendingIntent.
	 */
	static int RQS_1 = 1;
	private String state;
	private Handler eatHandler;
	/**
	 * The self-reposting tick. Each start replaces it, and onDestroy removes only the current one.
	 */
	private Runnable eat_to_eat_run;
	private int timerDurationEatToEat;
	private String LastBroadcastTime;
	private long lastbroadcatTime;
	private long RemainigTimemills;
	@Override
	public void onCreate() {
		super.onCreate();
		state = "EatToEat";
		eatHandler = new Handler();
		
		timerDurationEatToEat = PreferenceUtils.getEatToEatTime(this);
		// The preference is in seconds, as the settings screen sets it. For example, 15 gives
		// 15,000 ms. The static value is reset every time the service is created.
		remaining_time = timerDurationEatToEat * 1000;
		Log.d("OnCreate   ", " OnCreateeeeeeeeeeeeeeeee");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		state = "EatToEat";
		Log.d("On Start Command   ", " On Start Command ");
		if (intent != null) {
			// A new start replaces the ticks of an earlier one.
			eatHandler.removeCallbacksAndMessages(null);

			
			eat_to_eat_run = new Runnable() {

				@SuppressLint("NewApi")
				@Override
				public void run() {
					// The counter is decremented before formatting, so the first broadcast, one
					// second after start, already shows one second less. For example, 15,000 ms
					// shows "00:00:14".
					remaining_time -= 1000;
					long millis = remaining_time;
					hms = String.format(
							"%02d:%02d:%02d",
							TimeUnit.MILLISECONDS.toHours(millis),
							TimeUnit.MILLISECONDS.toMinutes(millis)
									- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
											.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis)
									- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
											.toMinutes(millis)));
					System.out.println(hms);
					
					SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
					Calendar c = Calendar.getInstance();

					
					PreferenceUtils.setTimeLastBroadcast(EatToEatService.this, formater.format(c.getTime()));
					PreferenceUtils.setTimer_HMS(EatToEatService.this, hms);
					PreferenceUtils.setCurrentTimeInMills(EatToEatService.this,
							Calendar.getInstance().getTimeInMillis());

					

					Intent intent = new Intent();
					intent.putExtra("hms", hms);
					intent.putExtra("stateBottom", state);
					
					intent.setAction("com.bari.fragements.SEARCH_INTENT");
					sendBroadcast(intent);
					// A value of exactly 0 still schedules one more run. For example, starting
					// from 15,000 ms, the 15th run reaches 0, and the 16th reaches -1000 and
					// finishes.
					if (remaining_time >= 0) {
						eatHandler.postDelayed(eat_to_eat_run, 1000);}
					else {
						
						
						Intent intentFinish = new Intent();
						intentFinish.putExtra("hms", hms);
						intentFinish.putExtra("bottomFinishText", state);
						
						intentFinish.setAction("com.bari.fragements.SEARCH_INTENT");
						sendBroadcast(intentFinish);
						Calendar cal = Calendar.getInstance();
						// Gives a code from 0 to 50000 inclusive.
						RQS_1=randInt(0, 50000);
						PreferenceUtils.setRequestCode(EatToEatService.this, RQS_1);

						// cal is the current time, so the RTC_WAKEUP alarm is due at once.
						setAlarm(EatToEatService.this, cal, RQS_1);
					}

				}

			};

			// The first tick runs one second after this starter Runnable itself runs.
			eatHandler.post(new Runnable() {

				@Override
				public void run() {
					Log.d("Eat Handlweer ", " Eat Handler me");

					eatHandler.postDelayed(eat_to_eat_run, 1000);

				}
			});

		} else {

			// Restarted by the system: resume from the time saved on the last tick

			String Remaining_Hms_Timer = PreferenceUtils.getTimer_HMS(this);
			if (!Remaining_Hms_Timer.equalsIgnoreCase("")) {
				String[] str_time = Remaining_Hms_Timer.split(":");
				int timeHr = Integer.parseInt(str_time[0]);
				int TimeMin = Integer.parseInt(str_time[1]);
				int TimeSec = Integer.parseInt(str_time[2]);
				// For example, "00:00:09" gives 9 * 1000 = 9,000 ms.
				RemainigTimemills = timeHr * 60 * 60 * 1000 + TimeMin * 60 * 1000 + TimeSec * 1000;
				

			}
			LastBroadcastTime = PreferenceUtils.getTimeLastBroadcast(this);
			lastbroadcatTime = PreferenceUtils.getCurrentTimeInMills(this);
			long CurrentTimeInMills = Calendar.getInstance().getTimeInMillis();

			long Diffmills = CurrentTimeInMills - lastbroadcatTime;

			// If the elapsed time is at least the saved remaining time, no tick is scheduled.
			if (RemainigTimemills > Diffmills) {
				
				 // This counter is separate from remaining_time, which keeps the full duration
				 // that onCreate set.
				 timeLeftTimer = RemainigTimemills - Diffmills;
				eat_to_eat_run = new Runnable() {

					@SuppressLint("NewApi")
					@Override
					public void run() {
						timeLeftTimer -= 1000;
						long millis = timeLeftTimer;
						hms = String.format(
								"%02d:%02d:%02d",
								TimeUnit.MILLISECONDS.toHours(millis),
								TimeUnit.MILLISECONDS.toMinutes(millis)
										- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
												.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis)
										- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
												.toMinutes(millis)));
						System.out.println(hms);
						
						SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
						Calendar c = Calendar.getInstance();

						
						PreferenceUtils.setTimeLastBroadcast(EatToEatService.this, formater.format(c.getTime()));
						PreferenceUtils.setTimer_HMS(EatToEatService.this, hms);
						PreferenceUtils.setCurrentTimeInMills(EatToEatService.this,
								Calendar.getInstance().getTimeInMillis());

						
						Intent intent = new Intent();
						intent.putExtra("hms", hms);
						intent.putExtra("stateBottom", state);
						
						intent.setAction("com.bari.fragements.SEARCH_INTENT");
						sendBroadcast(intent);
						if (timeLeftTimer >= 0) {
							eatHandler.postDelayed(eat_to_eat_run, 1000);
						} else {
							Calendar cal = Calendar.getInstance();
							RQS_1=randInt(0, 50000);
							PreferenceUtils.setRequestCode(EatToEatService.this, RQS_1);

							setAlarm(EatToEatService.this, cal, RQS_1);
							
							Intent intentFinish = new Intent();
							intentFinish.putExtra("hms", hms);
							intentFinish.putExtra("bottomFinishText", state);
							
							intentFinish.setAction("com.bari.fragements.SEARCH_INTENT");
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

		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The request code is read from preferences, which survive a process restart, while the
		// static field starts again at 1.
		RQS_1 = PreferenceUtils.getRequestCode(this);
		cancelAlarm(this, RQS_1);
		// eat_to_eat_run is null when no tick was ever scheduled.
		if (eatHandler != null && eat_to_eat_run != null) {
			eatHandler.removeCallbacks(eat_to_eat_run);
		}
		Log.d("Destroo", " Destroo");
	}

	private void setAlarm(Context context, Calendar targetCal, int Request_code) {

		Intent intent = new Intent(context, TimerAlarmReceiver.class);
		intent.putExtra("state", state);

		// With flags 0 and the same context, request code and target class, this PendingIntent
		// matches the one cancelAlarm builds. Extras are not part of that match.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Request_code, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		// Clears any alarm already set with the same PendingIntent before setting the new one.
		alarmManager.cancel(pendingIntent);
		alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
		
	}

	private void cancelAlarm(Context context, int RequestCode) {
		Intent intent = new Intent(context, TimerAlarmReceiver.class);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, RequestCode, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}
	
	/**
	 * Math.random() falls in [0, 1). For min 0 and max 50000, multiplying by 50001 and truncating
	 * gives 0 to 50000.
	 */
	private int randInt(int min, int max) {

	    // add 1 so that max is inclusive
	    int randomNum = min + (int)(Math.random() * ((max - min) + 1));

	    return randomNum;
	}

}
