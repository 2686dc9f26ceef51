/*
 * Counts down a timer whose length is read from preferences in seconds. Each second it broadcasts
 * the remaining time as "hh:mm:ss" on "com.bari.fragements.SEARCH_INTENT" and saves that string
 * with the tick's time. When the system restarts the service with a null intent, it resumes from
 * the saved string minus the time elapsed since the last saved tick. At finish it broadcasts zeros
 * and stops itself, and the state sent is always "EatToEat".
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;

import com.galtaLia.util.AppUtility;
import com.galtaLia.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class ChewCountDownService extends Service {

	private String hms;
	private int count = 0;
	CounterClass ChewCouterClass;
	CounterClass BackgroundserviceTimer;
	CounterClass DrinkToEat;
	boolean isRunningChewTimer;
	boolean isRunningBackgroundTimer;
	private long lastbroadcatTime;
	private String LastBroadcastTime;
	private long RemainigTimemills;
	private String state;
	private int eatCount;
	private int drinkCount;
	private int  TimerChewTime;
	private String ComeFrom;

	@Override
	public void onCreate() {
		super.onCreate();
		// Read once per service instance, so a changed preference applies only after the service
		// is created again.
		TimerChewTime = PreferenceUtils.getEatToEatTime(this);
		isRunningChewTimer = false;
		isRunningBackgroundTimer = false;
		// Seconds become milliseconds; for example, 90 gives a 90000 ms countdown with 1000 ms
		// ticks.
		ChewCouterClass = new CounterClass(TimerChewTime * 1000, 1000);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			state = "EatToEat";
			// A duration of zero starts no countdown.
			if (TimerChewTime != 0) {
				ChewCouterClass.start();
			}

		} else {
			state = "EatToEat";
			
			String Remaining_Hms_Timer = PreferenceUtils.getTimer_HMS(this);
			long Diffmills;
			// An empty saved value leaves RemainigTimemills at 0 on this new instance, so no timer
			// starts below.
			if (!Remaining_Hms_Timer.equalsIgnoreCase("")) {
				String[] str_time = Remaining_Hms_Timer.split(":");

				int timeHr = Integer.parseInt(str_time[0]);
				int TimeMin = Integer.parseInt(str_time[1]);
				int TimeSec = Integer.parseInt(str_time[2]);

				// For example, "01:02:03" gives 3600000 + 120000 + 3000 = 3723000 ms.
				RemainigTimemills = timeHr * 60 * 60 * 1000 + TimeMin * 60
						* 1000 + TimeSec * 1000;

			}

			LastBroadcastTime = PreferenceUtils.getTimeLastBroadcast(this);
			lastbroadcatTime = PreferenceUtils.getCurrentTimeInMills(this);

			long CurrentTimeInMills = Calendar.getInstance().getTimeInMillis();

			// Diffmills is the time since the last saved tick.
			Diffmills = CurrentTimeInMills - lastbroadcatTime;

			// For example, 3723000 ms remaining with 600000 ms elapsed starts a 3123000 ms timer.
			// If the elapsed time is greater or equal, nothing starts and no finish broadcast is
			// sent.
			if (RemainigTimemills > Diffmills) {
				isRunningBackgroundTimer = true;
				long timeLeftTimer = RemainigTimemills - Diffmills;
				BackgroundserviceTimer = new CounterClass(timeLeftTimer, 1000);
				BackgroundserviceTimer.start();
			}
		}

		// START_STICKY is what leads to the null-intent branch above.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flags guard the cancels because BackgroundserviceTimer exists only after a resume.
		if (isRunningBackgroundTimer)
			BackgroundserviceTimer.cancel();

		if (isRunningChewTimer)
			ChewCouterClass.cancel();
	}
	

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass extends CountDownTimer {
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			state = "EatToEat";
			// Both flags are cleared so that the onDestroy triggered by stopService below cancels
			// nothing.
			isRunningChewTimer = false;
			isRunningBackgroundTimer = false;
			Handler mHandler = new Handler();
			// The broadcast is posted to run after onFinish returns.
			mHandler.post(new Runnable() {
				public void run() {
					Intent intent = new Intent();
					intent.putExtra("bottomFinishText", state);
					intent.putExtra("timeHr", "00");
					intent.putExtra("timeMin", "00");
					intent.putExtra("timeSec", "00");
					intent.setAction("com.bari.fragements.SEARCH_INTENT");
					sendBroadcast(intent);

				}
			});

			// The service stops itself only when AppUtility reports it running.
			if (AppUtility.isServiceRunning(ChewCountDownService.this, ChewCountDownService.class))

				stopService(new Intent(ChewCountDownService.this,
						ChewCountDownService.class));

		}

		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		public void onTick(long millisUntilFinished) {
			// This formatter serves only the last-broadcast timestamp, in 12-hour form with an
			// AM/PM marker.
			SimpleDateFormat formater = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss aa");

			final long millis = millisUntilFinished;
			// For example, 3723000 ms gives hours 1, minutes 62 - 60 = 2 and seconds 3723 - 3720 =
			// 3, so "01:02:03", the format onStartCommand parses back.
			hms = String.format(
					"%02d:%02d:%02d",
					TimeUnit.MILLISECONDS.toHours(millis),
					TimeUnit.MILLISECONDS.toMinutes(millis)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millis)),
					TimeUnit.MILLISECONDS.toSeconds(millis)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millis)));

			System.out.println(hms);

			Calendar cal = Calendar.getInstance();
			PreferenceUtils.setTimeLastBroadcast(ChewCountDownService.this,
					formater.format(cal.getTime()));
			// Saving the remaining time and the current millis on every tick is what lets a
			// restart resume.
			PreferenceUtils.setTimer_HMS(ChewCountDownService.this, hms);
			PreferenceUtils
					.setCurrentTimeInMills(ChewCountDownService.this, Calendar
							.getInstance().getTimeInMillis());
			// Any CounterClass instance sets this flag, including the resumed timer.
			isRunningChewTimer = true;
			Handler mHandler = new Handler();
			mHandler.post(new Runnable() {
				public void run() {
					Intent intent = new Intent();
					intent.putExtra("hms", hms);
					intent.putExtra("stateBottom", state);
					intent.setAction("com.bari.fragements.SEARCH_INTENT");
					sendBroadcast(intent);
				}
			});

		}

	}

	/**
	 * Cancels the TimerAlarmReceiver alarm whose PendingIntent was created with the same request
	 * code.
	 */
	private void cancelAlarm(Context context, int RequestCode) {
		Intent intent = new Intent(context, TimerAlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				RequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);

	}

	static final int RQS_1 = 1;

}
