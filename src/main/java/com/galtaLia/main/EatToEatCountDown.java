/*
 * A started service that counts down the eat-to-drink interval, read from preferences in minutes.
 * Every second it broadcasts the remaining time as HH:MM:SS, with a state label, under a fixed
 * action. Each tick also saves the formatted time and the wall-clock milliseconds to preferences.
 * When the system restarts the service with a null intent, onStartCommand subtracts the elapsed
 * time and resumes with a second CounterClass. onFinish broadcasts zeros and stops the service,
 * and onDestroy cancels the timers that its two flags mark as running.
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

public class EatToEatCountDown extends Service {
	private int	count=0;
	/**
	 * Created only on the restart path with the time still left, so it is null otherwise;
	 * isRunningBackgroundTimer guards its cancel.
	 */
	CounterClass BackgroundserviceTimer;
	/**
	 * Set true by every tick of either timer and false on finish.
	 */
	boolean isRunningEatToDrink;
	 boolean isRunningBackgroundTimer;
	 /**
	  * hms holds the last formatted remaining time, which the posted Runnable reads when it builds
	  * the broadcast.
	  */
	 private String state,hms;
	 static final int RQS_1 = 1;
	private String ComeFrom;
	private int timerDurationEatToDrink;
	private String LastBroadcastTime;
	private long lastbroadcatTime;
	private long RemainigTimemills;
	@Override
	public void onCreate() {
		super.onCreate();
		
		// The value is in minutes; 0 means an explicit start runs no countdown at all.
		timerDurationEatToDrink = PreferenceUtils.getEattoDrinkTime(this);
		isRunningEatToDrink = false;
		isRunningBackgroundTimer = false;
		// For example, 5 minutes gives 5 * 60 * 1000 = 300,000 ms, ticking every 1000 ms. One
		// timer serves each service instance, so a repeated start command restarts this same timer
		// from its full duration.
		EatTODrink = new CounterClass(timerDurationEatToDrink * 60 *1000, 1000);
	}
		
	
	CounterClass EatTODrink;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A non-null intent means an explicit start rather than a sticky restart.
		if (intent != null) {
					state = "drink";
					if (timerDurationEatToDrink != 0) {
						EatTODrink.start();
					}

		} else {
					// Restarted by the system: resume from the time saved on the last tick

					state = "drink";

					// onTick stores this as "HH:MM:SS". When it is empty, RemainigTimemills stays
					// 0 and no timer resumes.
					String Remaining_Hms_Timer = PreferenceUtils.getTimer_HMS(this);
					if (!Remaining_Hms_Timer.equalsIgnoreCase("")) {
						String[] str_time = Remaining_Hms_Timer.split(":");
						int timeHr = Integer.parseInt(str_time[0]);
						int TimeMin = Integer.parseInt(str_time[1]);
						int TimeSec = Integer.parseInt(str_time[2]);
						 // For example, "00:04:30" gives 0 + 4 * 60,000 + 30 * 1000 = 270,000 ms.
						 RemainigTimemills = timeHr * 60 * 60 * 1000 + TimeMin * 60 * 1000 + TimeSec * 1000;

					}
					LastBroadcastTime = PreferenceUtils.getTimeLastBroadcast(this);
					lastbroadcatTime = PreferenceUtils.getCurrentTimeInMills(this);
					long CurrentTimeInMills = Calendar.getInstance().getTimeInMillis();

					// For example, with 270,000 ms saved and 20,000 ms elapsed since the last
					// tick, the countdown resumes with 250,000 ms.
					long Diffmills = CurrentTimeInMills - lastbroadcatTime;

					// If the saved time has already run out, no timer starts and nothing is
					// broadcast.
					if (RemainigTimemills > Diffmills) {
						isRunningBackgroundTimer = true;
						long timeLeftTimer = RemainigTimemills - Diffmills;
						BackgroundserviceTimer = new CounterClass(timeLeftTimer, 1000);
						BackgroundserviceTimer.start();
					}
				}
		
		
		// START_STICKY makes the system recreate the service after it is killed and deliver a null
		// intent, which the else branch handles.
		return Service.START_STICKY;
	}
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@SuppressLint("NewApi")
	public class CounterClass extends CountDownTimer {
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {
			state = "drink";

			isRunningEatToDrink = false;
			isRunningBackgroundTimer = false;

			// The Handler posts to the current thread's looper, so the broadcast goes out after
			// onFinish returns.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent();
					// Receivers tell the end apart from a tick by this extra, which replaces
					// "hms".
					intent.putExtra("bottomFinishText", state);
					intent.putExtra("timeHr", "00");
					intent.putExtra("timeMin", "00");
					intent.putExtra("timeSec", "00");
					intent.setAction("com.bari.fragements.SEARCH_INTENT");
					sendBroadcast(intent);
				}
			});
			// Stopping the service leads to onDestroy, which cancels the timers.
			boolean servicerunning = AppUtility.isServiceRunning(EatToEatCountDown.this, EatToEatCountDown.class);
			if (servicerunning) {
				Intent stopServiceIntent = new Intent(EatToEatCountDown.this, EatToEatCountDown.class);
				stopService(stopServiceIntent);
			}

		}
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {

		    SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");

				// For example, 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
				// seconds, which formats as "01:02:05".
				hms = String.format(
						"%02d:%02d:%02d",
						TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
						TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
								- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
										.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
								- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
										.toMinutes(millisUntilFinished)));
				System.out.println(hms);
				

				Calendar cal = Calendar.getInstance();
				// Saved on every tick so that a sticky restart can work out the elapsed time. The
				// restart uses only the milliseconds value, not this formatted string.
				PreferenceUtils.setTimeLastBroadcast(EatToEatCountDown.this, formater.format(cal.getTime()));
				PreferenceUtils.setTimer_HMS(EatToEatCountDown.this, hms);
				PreferenceUtils.setCurrentTimeInMills(EatToEatCountDown.this,
						Calendar.getInstance().getTimeInMillis());

				isRunningEatToDrink = true;

				new Handler().post(new Runnable() {

					@Override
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Needed because BackgroundserviceTimer exists only when the restart path started it.
		if( isRunningBackgroundTimer)
		   BackgroundserviceTimer.cancel();
		if (isRunningEatToDrink)
		EatTODrink.cancel();
		
	}

}
