/*
 * Runs a countdown as a started service and reports its progress by broadcast. A normal start runs
 * the full countdown, whose length in minutes onCreate reads from preferences. Each tick saves the
 * remaining time as HH:MM:SS together with the wall-clock time of the save, then broadcasts the
 * remaining time and the state. When the system recreates the service with a null intent,
 * onStartCommand rebuilds the remaining time from those saved values and starts a shorter timer.
 * On finish it broadcasts zeros and stops itself.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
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

public class DrinkToEatCountDown extends Service {
	/**
	 * Remaining milliseconds rebuilt from the saved HH:MM:SS on a null-intent restart. It stays 0
	 * when nothing was saved.
	 */
	private long RemainigTimemills;

	private int TimerDrinkToEatTIme;

	CounterClass DrinkToEat;
	boolean isRunningDrinkToEatTimer;
	private String state;
	private String hms;
	private String LastBroadcastTime;
	private long lastbroadcatTime;
	private int count = 0;
	static final int RQS_1 = 1;
	CounterClass BackgroundserviceTimer;
	boolean isRunningBackgroundTimer;
	private int eatCount;
	private int drinkCount;
	private String ComeFrom;

	@Override
	public void onCreate() {
		super.onCreate();

		TimerDrinkToEatTIme = PreferenceUtils.getDrinkToEatTime(this);
		isRunningDrinkToEatTimer = false;
		isRunningBackgroundTimer = false;

		// Converts minutes to milliseconds: a saved value of 30 gives 30 * 60 * 1000 = 1,800,000
		// ms, ticking once a second.
		DrinkToEat = new CounterClass(TimerDrinkToEatTIme * 60 * 1000, 1000);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null) {
			state = "eat";
			// A stored length of 0 starts no timer, so this start sends no broadcasts.
			if (TimerDrinkToEatTIme != 0) {
				DrinkToEat.start();
			}
		}

		else {
			state = "eat";

			String Remaining_Hms_Timer = PreferenceUtils
					.getTimer_HMS(DrinkToEatCountDown.this);
			// An empty saved string leaves RemainigTimemills at 0, so the check below starts no
			// timer.
			if (!Remaining_Hms_Timer.equalsIgnoreCase("")) {
				String[] str_time = Remaining_Hms_Timer.split(":");
				int timeHr = Integer.parseInt(str_time[0]);
				int TimeMin = Integer.parseInt(str_time[1]);
				int TimeSec = Integer.parseInt(str_time[2]);

				// For example, a saved "00:10:30" gives 0 + 600,000 + 30,000 = 630,000 ms.
				RemainigTimemills = (timeHr * 60 * 60 * 1000) + (TimeMin * 60
						* 1000) + (TimeSec * 1000);
			}
			LastBroadcastTime = PreferenceUtils	.getTimeLastBroadcast(this);
			lastbroadcatTime = PreferenceUtils	.getCurrentTimeInMills(DrinkToEatCountDown.this);
			// The time since the last tick, from the wall-clock time that onTick saves.
			long CurrentTimeInMills = Calendar.getInstance().getTimeInMillis();

			long Diffmills = CurrentTimeInMills - lastbroadcatTime;

			// The saved remainder dates from the last tick, so the time the service was gone is
			// subtracted. With 630,000 ms saved and 120,000 ms elapsed, a 510,000 ms timer starts.
			// If the whole remainder has already passed, no timer starts.
			if (RemainigTimemills > Diffmills) {
				isRunningBackgroundTimer = true;
				long timeLeftTimer = RemainigTimemills - Diffmills;
				BackgroundserviceTimer = new CounterClass(timeLeftTimer, 1000);
				BackgroundserviceTimer.start();
			}

		}
		// START_STICKY asks the system to recreate the service after it is killed. That restart
		// delivers the null intent handled above.
		return START_STICKY;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each timer is cancelled only when its flag is set. onTick of either CounterClass
		// instance sets isRunningDrinkToEatTimer.
		if (isRunningBackgroundTimer) {
			BackgroundserviceTimer.cancel();
		}
		if (isRunningDrinkToEatTimer) {
			DrinkToEat.cancel();
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@SuppressLint("NewApi")
	public class CounterClass extends CountDownTimer {

		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			state = "eat";
			isRunningDrinkToEatTimer = false;
			isRunningBackgroundTimer = false;
			new Handler().post(new Runnable() {
				public void run() {

					// Receivers of this action get "00" for hours, minutes and seconds, which
					// marks the end of the countdown.
					Intent intent = new Intent();
					intent.putExtra("bottomFinishText", state);
					intent.putExtra("timeHr", "00");
					intent.putExtra("timeMin", "00");
					intent.putExtra("timeSec", "00");
					intent.setAction("com.bari.fragements.SEARCH_INTENT");
					sendBroadcast(intent);
				}
			});
			// Stopping the service here leads to onDestroy, which cancels any timer still flagged
			// as running.
			if (AppUtility.isServiceRunning(DrinkToEatCountDown.this,
					DrinkToEatCountDown.class)) {
				stopService(new Intent(DrinkToEatCountDown.this,
						DrinkToEatCountDown.class));
			}

		}

		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@SuppressLint("NewApi")
		@Override
		public void onTick(long millisUntilFinished) {
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
			// Splits the remainder into whole hours and the leftover minutes and seconds. For
			// example, 3,725,000 ms gives 1 h, 62 - 60 = 2 min and 3,725 - 3,720 = 5 s, formatted
			// as "01:02:05".
			hms = String.format(
					"%02d:%02d:%02d",
					TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished)),
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));
			System.out.println(hms);

			Calendar cal = Calendar.getInstance();
			// These saved values are what onStartCommand reads on a null-intent restart. The
			// millisecond time saved below is the one used to work out the elapsed time.
			PreferenceUtils
					.setTimeLastBroadcast(DrinkToEatCountDown.this, formater.format(cal.getTime()));
			PreferenceUtils.setTimer_HMS(DrinkToEatCountDown.this, hms);
			PreferenceUtils.setCurrentTimeInMills(DrinkToEatCountDown.this, Calendar.getInstance().getTimeInMillis());
			isRunningDrinkToEatTimer = true;
			new Handler().post(new Runnable() {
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

}
