/*
 * Runs one countdown that alternates between an eat phase and a drink phase, and reports it by
 * broadcast. onCreate builds the two direction timers from minute durations in preferences. Each
 * onStartCommand reads the direction from preferences, cancels the other direction and restarts
 * the chosen timer. When the system restarts the service with a null intent, a one-off timer is
 * rebuilt from the remaining time and wall-clock time that onTick last saved. All three timers
 * share CounterClass, whose callbacks read the fields ComeFrom and state that onStartCommand sets.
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
import android.os.IBinder;

import com.galtaLia.util.AppUtility;
import com.galtaLia.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class MyService extends Service {

	static final int RQS_1 = 1;

	/**
	 * All three timers run the same CounterClass callbacks, which pick the direction from
	 * ComeFrom, not from which timer fired.
	 */
	CounterClass EatTodrink;
	CounterClass DrinkToEat;
	CounterClass BackgroundserviceTimer;

	private int eatCount;
	private int drinkCount;
	private int timerDurationEatToDrink;
	private int timerDurationDrinkToEat;

	/**
	 * Set by onTick, not by start(), so they stay false until the first tick arrives; onTick keeps
	 * at most one of the two true.
	 */
	boolean isRunningEatToDrinkTimer;
	boolean isRunningDrinkToEatTimer;

	/**
	 * Either "drink" or "eat"; sent as stateBottom on each tick and as bottomFinishText on finish.
	 */
	private String state;

	private String hms;

	private String ComeFrom;
	private String LastBroadcastTime;
	/**
	 * Parsed from the saved HH:MM:SS text; keeps its earlier value when the saved text is empty.
	 */
	private long RemainigTimemills;

	private long lastbroadcatTime;

	/**
	 * True only while a timer rebuilt on a null-intent restart is running.
	 */
	boolean isRunningBackgroundTimer;



	@Override
	public void onCreate() {
		super.onCreate();


		// Durations are read only here, so a changed duration takes effect when the service is
		// next created.
		timerDurationEatToDrink = PreferenceUtils.getEattoDrinkTime(MyService.this);
		timerDurationDrinkToEat=PreferenceUtils.getDrinkToEatTime(MyService.this);


		isRunningEatToDrinkTimer=false;
		isRunningDrinkToEatTimer=false;
		isRunningBackgroundTimer=false;

		// Minutes to milliseconds: a 30-minute duration gives 30*60*1000 = 1,800,000 ms, ticking
		// once per second.
		EatTodrink = new CounterClass(timerDurationEatToDrink*60*1000, 1000);
		DrinkToEat = new CounterClass(timerDurationDrinkToEat*60*1000, 1000);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// No binding; clients learn the countdown through broadcasts and preferences.
		return null;
	}

	private int count = 0;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {


		// Echoed back unchanged in every onTick broadcast.
		eatCount=PreferenceUtils.geteatCount(MyService.this);
		drinkCount=PreferenceUtils.getdrinkCount(MyService.this);
		// Read on each start, so a new direction saved in preferences takes effect at once.
		ComeFrom=PreferenceUtils.getTimerComingFrom(MyService.this);


		// A null intent means the system recreated the sticky service, so the last countdown is
		// resumed instead of started.
		if(intent!= null){
		// A new start replaces the countdown resumed after a restart.
		if(isRunningBackgroundTimer){
			BackgroundserviceTimer.cancel();
			isRunningBackgroundTimer=false;
		}
		if(ComeFrom.equalsIgnoreCase("EatToDrink")){
			state = "drink";
			// With a zero duration no eat-to-drink timer starts, though state is still set.
			if(timerDurationEatToDrink!=0){
				PreferenceUtils.seteatCount(MyService.this,eatCount);
				if(isRunningDrinkToEatTimer){
					DrinkToEat.cancel();
					isRunningDrinkToEatTimer=false;
					EatTodrink.start();
				}else{
					// A countdown already running in this direction starts over, not twice.
					EatTodrink.cancel();
					EatTodrink.start();
				}
			}
		}else if(ComeFrom.equalsIgnoreCase("DrinkToEat")){
			state = "eat";
			// When switching from a running eat-to-drink countdown, DrinkToEat starts straight
			// away; the zero check and count save happen only in the other branch.
			if(isRunningEatToDrinkTimer){
				EatTodrink.cancel();
				isRunningEatToDrinkTimer=false;
				DrinkToEat.start();
			}else{
				if(timerDurationDrinkToEat!=0){
					PreferenceUtils.setdrinkCount(MyService.this,drinkCount);
					DrinkToEat.cancel();
					DrinkToEat.start();

				}

			}
		}
		}else{
			// Restarted by the system: resume from the last saved remaining time
			if(ComeFrom.equalsIgnoreCase("EatToDrink")){
				state = "drink";
			}else{
				state = "eat";
			}

			String Remaining_Hms_Timer=PreferenceUtils.getTimer_HMS(MyService.this);
			if(!Remaining_Hms_Timer.equalsIgnoreCase("")){

				String[] str_time=Remaining_Hms_Timer.split(":");

				int timeHr=Integer.parseInt(str_time[0]);
				int TimeMin=Integer.parseInt(str_time[1]);
				int TimeSec=Integer.parseInt(str_time[2]);



				// For a saved "01:05:30": 1*3,600,000 + 5*60,000 + 30*1000 = 3,930,000 ms.
				RemainigTimemills=timeHr*60*60*1000+TimeMin*60*1000+TimeSec*1000;

			}



			LastBroadcastTime=PreferenceUtils.getTimeLastBroadcast(MyService.this);

			lastbroadcatTime= PreferenceUtils.getCurrentTimeInMills(MyService.this);


			// The time since the last tick, from the wall-clock time that onTick stores.
			long CurrentTimeInMills= Calendar.getInstance().getTimeInMillis();




			long Diffmills=CurrentTimeInMills-lastbroadcatTime;

			// With 3,930,000 ms remaining and 600,000 ms elapsed, a 3,330,000 ms timer starts; if
			// the elapsed time covers the remainder, nothing starts and no finish broadcast is
			// sent.
			if(RemainigTimemills>Diffmills){

				isRunningBackgroundTimer=true;

				long timeLeftTimer=RemainigTimemills-Diffmills;
				BackgroundserviceTimer = new CounterClass(timeLeftTimer,1000);
				BackgroundserviceTimer.start();
			}


			
		}


		// Sticky, so after the process is killed the service comes back through the null-intent
		// branch above.
		return START_STICKY;
	}





	/**
	 * One countdown for any direction; onTick saves progress for resuming and broadcasts it,
	 * onFinish sends a final zero reading and stops the service.
	 */
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass extends CountDownTimer {
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if(ComeFrom.equalsIgnoreCase("EatToDrink")){
				state = "drink";
				isRunningEatToDrinkTimer=false;
			}else{
				state = "eat";
				isRunningDrinkToEatTimer=false;
			}
			
			isRunningBackgroundTimer=false;
			Intent intent = new Intent();

			// Counts come from preferences here, while onTick sends the fields read at the last
			// start.
			intent.putExtra("eatCount",""+PreferenceUtils.geteatCount(MyService.this));
			intent.putExtra("drinkCount",""+PreferenceUtils.getdrinkCount(MyService.this));
			intent.putExtra("bottomFinishText", state);

			intent.putExtra("timeHr", "00");
			intent.putExtra("timeMin", "00");
			intent.putExtra("timeSec", "00");
			// Same action as onTick; receivers can tell a finish by bottomFinishText where a tick
			// carries hms.
			intent.setAction("com.galtaLia.main.SEARCH_INTENT"); 
			sendBroadcast(intent);


			// Stopping the service runs onDestroy, which also cancels the stored alarm.
			if(AppUtility.isServiceRunning(MyService.this,MyService.class)){
				stopService(new Intent(MyService.this,
						MyService.class));
			}

		}



		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
		public void onTick(long millisUntilFinished) {
			SimpleDateFormat formater=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");

			long millis = millisUntilFinished;
			// 3,930,000 ms gives 1 hour, 65-60 = 5 minutes and 3930-3900 = 30 seconds, so
			// "01:05:30", the format onStartCommand parses back.
			hms = String.format("%02d:%02d:%02d", 
					TimeUnit.MILLISECONDS.toHours(millis),
					TimeUnit.MILLISECONDS.toMinutes(millis) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
					TimeUnit.MILLISECONDS.toSeconds(millis) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

			System.out.println(hms);

			Calendar cal=Calendar.getInstance();		
			PreferenceUtils.setTimeLastBroadcast(MyService.this,formater.format(cal.getTime()));
			PreferenceUtils.setTimer_HMS(MyService.this, hms);

			// This millisecond value, not the formatted string, is what a restart subtracts from.
			PreferenceUtils.setCurrentTimeInMills(MyService.this, Calendar.getInstance().getTimeInMillis());

			if(ComeFrom.equalsIgnoreCase("EatToDrink")){
				isRunningEatToDrinkTimer=true;
				isRunningDrinkToEatTimer=false;
			}else{
				isRunningDrinkToEatTimer=true;
				isRunningEatToDrinkTimer=false;
			}




			Intent intent = new Intent();
			intent.putExtra("hms", hms);

			intent.putExtra("eatCount", eatCount+"");
			intent.putExtra("drinkCount", drinkCount+"");
			intent.putExtra("stateBottom", state);


			intent.setAction("com.galtaLia.main.SEARCH_INTENT"); 
			sendBroadcast(intent);
		}

	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		if(isRunningBackgroundTimer){
			BackgroundserviceTimer.cancel();
		}
		// onTick leaves at most one direction flag true, so cancelling only one of the two
		// suffices.
		if(isRunningDrinkToEatTimer){
			DrinkToEat.cancel();
		}else if(isRunningEatToDrinkTimer){
			EatTodrink.cancel();
		}



		// Must equal the request code used when the alarm was set, or the PendingIntent will not
		// match and the alarm stays.
		int RQS_1= PreferenceUtils.getRequestCode(MyService.this);
		cancelAlarm(MyService.this,RQS_1);
	}
	
	private void cancelAlarm(Context context,int RequestCode) {

		Intent intent = new Intent(context,TimerAlarmReceiver.class);

		// A PendingIntent with the same request code and intent matches the one registered, which
		// AlarmManager.cancel then removes.
		PendingIntent pendingIntent=PendingIntent.getBroadcast(context, RequestCode, intent, 0);

		AlarmManager  alarmManager=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}

}
