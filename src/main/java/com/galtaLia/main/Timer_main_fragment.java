/*
 * Runs a meal-pacing timer screen with three trigger icons (eat, drink, chew), a cancel icon and a
 * settings icon. Each trigger tap reads its duration (loaded from preferences when the view is
 * built), cancels the alarm under the stored request code and stops whichever countdown service is
 * running. It then stores a fresh random request code, schedules a wake-up alarm to
 * TimerAlarmReceiver carrying the current state string, and starts the matching countdown service.
 * The services report progress back through a broadcast that mSearchReceiver turns into the hour,
 * minute and second fields and the bottom message.
 */
package com.galtaLia.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvorio.solution.activity.delegates.ItemSelector;
import com.galtaLia.util.AppUtility;
import com.galtaLia.util.PreferenceUtils;

import java.util.Calendar;

public class Timer_main_fragment extends Fragment {
	

	private ImageView setting_main,timer_main,cancel_main,timerEatImageview,timerDrankImageview,Chew_imageview;
	/**
	 * Reset to the current time at the start of every trigger tap, so each alarm is offset from
	 * the moment of the tap.
	 */
	Calendar cal;
	private ItemSelector menuClick;
	/**
	 * Configured durations, read once in onCreateView; zero means no time was chosen, and the
	 * trigger handlers then only show a prompt.
	 */
	private int timerDurationEatToDrink,timerDurationDrinkToEat,timerDurationEatToEat;
	private TextView  TimeHr,TimeMin,TimeSec,bottomTextView,eat_count,drink_count; 
	private int Eatcount,DrinkCount;
	/**
	 * Starts at 1 in every new instance, so cancel paths re-read the persisted request code rather
	 * than trust this field.
	 */
	private int RQS_1 = 1;
	/**
	 * Sent as the "state" extra by setAlarm, so each trigger handler sets it before scheduling;
	 * mSearchReceiver also overwrites it from incoming broadcasts.
	 */
	private String state =""; 
	private boolean isRunningTimer = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
			
			
			View rootView = inflater.inflate(
					R.layout.timer_main_layout,container, false);
			
			
			
			// Binds the views first, because the listeners and the bottom text set below use these
			// fields.
			initializeGUI(rootView);
			cal = Calendar.getInstance();
			
			timerDurationEatToDrink = PreferenceUtils.getEattoDrinkTime(getActivity());
			timerDurationDrinkToEat = PreferenceUtils.getDrinkToEatTime(getActivity());
			timerDurationEatToEat = PreferenceUtils.getEatToEatTime(getActivity());
			Eatcount = PreferenceUtils.geteatCount(getActivity());
			DrinkCount = PreferenceUtils.getdrinkCount(getActivity());
			bottomTextView.setText("Tap an icon.");
			setting_main.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setting_main.setSelected(true);
					timer_main.setSelected(false);
					cancel_main.setSelected(false);
					// menuClick is assigned in onActivityCreated, which runs after this method but
					// before any user tap can reach this listener.
					menuClick.onMenuButtonClick("TIMER_SETTING_FRAGMENT",
							false);
					
				}
			});
			timer_main.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setting_main.setSelected(false);
					timer_main.setSelected(true);
					cancel_main.setSelected(false);
					
					
				}
			});
			cancel_main.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setting_main.setSelected(false);
					timer_main.setSelected(true);
					
					// Clears the visible counts and the clock, then zeroes the stored counts so
					// they stay cleared when the screen is rebuilt.
					eat_count.setText("0");
					drink_count.setText("0");
					TimeHr.setText("00");
					TimeMin.setText("00");
					TimeSec.setText("00");
					 PreferenceUtils.seteatCount(getActivity(), 0);
					 PreferenceUtils.setdrinkCount(getActivity(), 0);
					 // Uses the request code saved by the last trigger, since the alarm can only
					 // be cancelled with the same code it was scheduled under.
					 int RQS_1 = PreferenceUtils.getRequestCode(getActivity());
					 cancelAlarm(getActivity(), RQS_1);
					 // Each running countdown service is stopped, so no service keeps broadcasting
					 // stale times after the clear.
					 if(AppUtility.isServiceRunning(getActivity(),EatToEatCountDown.class))
					 {
						 getActivity().stopService(new Intent(getActivity(),EatToEatCountDown.class));
					 }
					 if(AppUtility.isServiceRunning(getActivity(),DrinkToEatCountDown.class))
					 {
						 getActivity().stopService(new Intent(getActivity(),DrinkToEatCountDown.class));
					 }
					 if(AppUtility.isServiceRunning(getActivity(),ChewCountDownService.class))
					 {
						 getActivity().stopService(new Intent(getActivity(),ChewCountDownService.class));
					 }
					 bottomTextView.setText("Reminders Cleared!");					
				}
			});
			
			timerEatImageview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					cal= Calendar.getInstance();
					// With no eat-to-drink time configured, the clock is zeroed and a prompt
					// shown; nothing is scheduled.
					if(timerDurationEatToDrink==0)
					{
						TimeHr.setText("00");
						TimeMin.setText("00");
						TimeSec.setText("00");
						AppUtility.showDoalogPopUp(getActivity(), "please select your time first from setting tab");
					}
					else
					{
							state ="drink";
							// Whichever timer is active, its alarm and service are torn down
							// first, so at most one alarm and one countdown are live after this
							// tap.
							if(AppUtility.isServiceRunning(getActivity(),EatToEatCountDown.class))
							{
								int RQS_11 = PreferenceUtils.getRequestCode(getActivity());
			  					 cancelAlarm(getActivity(), RQS_11);
			  					 getActivity().stopService(new Intent(getActivity(),EatToEatCountDown.class));
			  					 
							}
							if(AppUtility.isServiceRunning(getActivity(),DrinkToEatCountDown.class))
							{
								int RQS_11 = PreferenceUtils.getRequestCode(getActivity());
			  					 cancelAlarm(getActivity(), RQS_11);
			  					 getActivity().stopService(new Intent(getActivity(),DrinkToEatCountDown.class));
							}
							if(AppUtility.isServiceRunning(getActivity(),ChewCountDownService.class))
							{
								int RQS_11 = PreferenceUtils.getRequestCode(getActivity());
			  					 cancelAlarm(getActivity(), RQS_11);
			  					 getActivity().stopService(new Intent(getActivity(),ChewCountDownService.class));
							}
							// A new code (0 to 50000) is saved to preferences, so the cancel
							// button and later taps can find this alarm even after the fragment is
							// recreated.
							RQS_1 = randInt(0, 50000);
			  				PreferenceUtils.setRequestCode(getActivity(), RQS_1);
							
   
	  				// A setting of 60 is scheduled as one hour, and other values as that many
	  				// minutes. For example, 20 at 10:00 gives an alarm at 10:20.
	  				if(timerDurationEatToDrink==60)
	  					cal.add(Calendar.HOUR,1);
	  				else
	  					cal.add(Calendar.MINUTE, timerDurationEatToDrink);
	  					setAlarm(getActivity(), cal,RQS_1);
	  					bottomTextView.setText("Do not drink yet!");
	  					PreferenceUtils.setTimerComingFrom(getActivity(), "EatToDrink");
	  					// The "FromButton" extra tells the service that this start came from a
	  					// tap.
	  					Intent intent = new Intent(getActivity(),EatToEatCountDown.class);
	  					intent.putExtra("FromButton", true);
	  					getActivity().startService(intent);

					}
				}
			
			});
			
			Chew_imageview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					cal= Calendar.getInstance();
					if(timerDurationEatToEat==0)
					{
						TimeHr.setText("00");
						TimeMin.setText("00");
						TimeSec.setText("00");
						AppUtility.showDoalogPopUp(getActivity(), "please select your time first from setting tab");
					}
					else
					{
						state ="EatToEat";
						if(AppUtility.isServiceRunning(getActivity(),EatToEatCountDown.class))
						{
							int RQS_11 = PreferenceUtils.getRequestCode(getActivity());
		  					 cancelAlarm(getActivity(), RQS_11);
		  					 getActivity().stopService(new Intent(getActivity(),EatToEatCountDown.class));
						}
						if(AppUtility.isServiceRunning(getActivity(),DrinkToEatCountDown.class))
						{
							int RQS_11 = PreferenceUtils.getRequestCode(getActivity());
		  					 cancelAlarm(getActivity(), RQS_11);
		  					 getActivity().stopService(new Intent(getActivity(),DrinkToEatCountDown.class));
						}
						if(AppUtility.isServiceRunning(getActivity(),ChewCountDownService.class))
						{
							RQS_1 = PreferenceUtils.getRequestCode(getActivity());
		  					 cancelAlarm(getActivity(), RQS_1);
		  					 getActivity().stopService(new Intent(getActivity(),ChewCountDownService.class));
						}
						
						RQS_1 = randInt(0, 50000);
		  				PreferenceUtils.setRequestCode(getActivity(), RQS_1);
		  				
		  				 
		
		  				// The chew duration is counted in seconds: 60 becomes one minute, and 15
		  				// at 10:00:00 gives an alarm at 10:00:15.
		  				if(timerDurationEatToEat==60)
		  					cal.add(Calendar.MINUTE,1);
		  				else
		  					cal.add(Calendar.SECOND, timerDurationEatToEat);
		  					setAlarm(getActivity(), cal,RQS_1);
		  					bottomTextView.setText("Chew. Chew. Chew.");
		  					Intent intent = new Intent(getActivity(),ChewCountDownService.class);
		  					intent.putExtra("FromButton", true);
		  					getActivity().startService(intent);
					}
				}
			
			});
			
			// Mirrors the eat handler, but uses the drink-to-eat duration, state "eat" and
			// DrinkToEatCountDown.
			timerDrankImageview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					cal= Calendar.getInstance();
					if(timerDurationDrinkToEat==0)
					{
						TimeHr.setText("00");
						TimeMin.setText("00");
						TimeSec.setText("00");
						AppUtility.showDoalogPopUp(getActivity(), "please select your time first from setting tab");
					}
					else
					{
	
						
						state ="eat";
						if(AppUtility.isServiceRunning(getActivity(),EatToEatCountDown.class))
						{
							int RQS_11 = PreferenceUtils.getRequestCode(getActivity());
		  					 cancelAlarm(getActivity(), RQS_11);
		  					 getActivity().stopService(new Intent(getActivity(),EatToEatCountDown.class));
						}
						if(AppUtility.isServiceRunning(getActivity(),DrinkToEatCountDown.class))
						{
							int RQS_11 = PreferenceUtils.getRequestCode(getActivity());
		  					 cancelAlarm(getActivity(), RQS_11);
		  					 getActivity().stopService(new Intent(getActivity(),DrinkToEatCountDown.class));
						}
						if(AppUtility.isServiceRunning(getActivity(),ChewCountDownService.class))
						{
							int RQS_11 = PreferenceUtils.getRequestCode(getActivity());
		  					 cancelAlarm(getActivity(), RQS_11);
		  					 getActivity().stopService(new Intent(getActivity(),ChewCountDownService.class));
						}
						RQS_1 = randInt(0, 50000);
		  				PreferenceUtils.setRequestCode(getActivity(), RQS_1);
						
		
		  				if(timerDurationDrinkToEat==60)
		  					cal.add(Calendar.HOUR,1);
		  				else
		  					cal.add(Calendar.MINUTE, timerDurationDrinkToEat);
		  					setAlarm(getActivity(), cal,RQS_1);
		  					bottomTextView.setText("Do not eat yet!");
		  					PreferenceUtils.setTimerComingFrom(getActivity(), "DrinkToEat");
		  					Intent intent = new Intent(getActivity(),DrinkToEatCountDown.class);
		  					intent.putExtra("FromButton", true);
		  					getActivity().startService(intent);
					}
				}
			
			});
			
			
			// Simulates a tap so the timer tab starts out selected.
			timer_main.performClick();

			return rootView;
			
	}
	
	/**
	 * Adds 15 minutes to an "H:M:S" string, carrying into the hour when the minutes reach 60. For
	 * example, "10:50:30" gives 65 minutes, which becomes "11:5:30".
	 */
	protected String GetIncreasedTime(String currentTime)
	{
		String[] str_date = currentTime.split(":");
		String hr = str_date[0];
		String min = str_date[1];
		String sec = str_date[2];
		
		int addMinTimer = 15;
		// Input must have at least three colon-separated parts with numeric hour and minute, or
		// the split indexing or parseInt throws.
		addMinTimer+=Integer.parseInt(min);
		String ReturnIncreasedTime;
		if(addMinTimer>=60)
		{
			int newHr = Integer.parseInt(hr)+1;
			int newmin = addMinTimer-60;
			ReturnIncreasedTime = ""+newHr+":"+newmin+":"+sec;
		}
		else
		{
			// The minute is written as a plain int, so "10:05:00" becomes "10:20:00" but carried
			// minutes are not zero-padded.
			ReturnIncreasedTime = ""+hr+":"+addMinTimer+":"+sec;
		}
		return ReturnIncreasedTime;
		
	}

	/**
	 * Looks up every view the listeners and receiver use; each ID must exist in timer_main_layout,
	 * or the casts yield null fields.
	 */
	private void initializeGUI(View rootView)
	{
		setting_main = (ImageView) rootView.findViewById(R.id.setting_main_imageview);
		timer_main = (ImageView) rootView.findViewById(R.id.timer_main_imageview);
		cancel_main = (ImageView) rootView.findViewById(R.id.cancel_main_imageview);
		Chew_imageview = (ImageView) rootView.findViewById(R.id.Chew_imageview);
		TimeHr=(TextView)rootView.findViewById(R.id.timer_hours);
		TimeMin=(TextView)rootView.findViewById(R.id.timer_min);
		TimeSec=(TextView)rootView.findViewById(R.id.timer_sec);
		bottomTextView = (TextView) rootView.findViewById(R.id.timer_main_bottom_textView);
		timerEatImageview = (ImageView) rootView.findViewById(R.id.timer_main_eat_imageview);
		timerDrankImageview = (ImageView) rootView.findViewById(R.id.timer_main_drank_imageview);
		eat_count = (TextView) rootView.findViewById(R.id.eat_count);
		drink_count = (TextView) rootView.findViewById(R.id.drink_count);
		
	}
	
	/**
	 * Schedules a one-shot RTC_WAKEUP alarm at targetCal's wall-clock time, which can wake the
	 * device, delivering a broadcast to TimerAlarmReceiver.
	 */
	private void setAlarm(Context context, Calendar targetCal,int RequestCode){

          Intent intent = new Intent(context, TimerAlarmReceiver.class);
          // The state captured here is what the receiver gets when the alarm fires; later changes
          // to the field do not alter a scheduled alarm.
          intent.putExtra("state",state);
          PendingIntent pendingIntent = PendingIntent.getBroadcast(context,RequestCode, intent, 0);
          AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
          alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);

	    }
	
	/**
	 * Returns a value from min to max inclusive: Math.random() is in [0,1), so with 0 and 50000
	 * the product is in [0,50001) and truncates to 0 to 50000.
	 */
	private int randInt(int min, int max) {
		  
		    int randomNum = min + (int)(Math.random() * ((max - min) + 1));
		  
		    return randomNum;
		}
	
	/**
	 * Rebuilds the same broadcast target as setAlarm. PendingIntent matching ignores extras, so
	 * the missing "state" extra still matches the scheduled alarm with this request code.
	 */
	private void cancelAlarm(Context context, int RequestCode)
	  {
	    Intent intent = new Intent(context, TimerAlarmReceiver.class);
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, RequestCode, intent, 0);
	    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    alarmManager.cancel(pendingIntent);
	  }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must implement ItemSelector, or this cast throws ClassCastException.
		menuClick = (ItemSelector) getActivity();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Listens on the action the countdown services broadcast, so the clock only updates from
		// the time the fragment is resumed.
		getActivity().registerReceiver(mSearchReceiver, new IntentFilter(
				"com.bari.fragements.SEARCH_INTENT"));
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver from the same activity that registered it in onResume.
		getActivity().unregisterReceiver(mSearchReceiver);
	}
	
	 /**
	  * Applies countdown broadcasts to the screen; each extra is optional and handled on its own,
	  * so one intent can carry any mix of them.
	  */
	 public BroadcastReceiver mSearchReceiver = new BroadcastReceiver() {

		    @Override
		    public void onReceive(Context context, Intent intent) {
		    	
		    	// "hms" must be "H:M:S" with three parts; it sets all three clock fields in one
		    	// go.
		    	if (intent.getStringExtra("hms") != null) {
		    		String[] str_time = intent.getStringExtra("hms").split(":");
		    		TimeHr.setText(str_time[0]);
		    		TimeMin.setText(str_time[1]);
		    		TimeSec.setText(str_time[2]);
		    		
		    	
				}
		    	String bottomText="";
		    	// Shows the "waiting" message and syncs state. "eat" and "drink" (any case) pick
		    	// their own message, and any other non-null value falls through to the chew text.
		    	if (intent.getStringExtra("stateBottom") != null) {
		    		bottomText = intent.getStringExtra("stateBottom");
		    		if(bottomText.equalsIgnoreCase("eat"))
		    		{
		    			bottomTextView.setText("Do not eat yet!");
		    			state="eat";
		    		}
		    		else if(bottomText.equalsIgnoreCase("drink"))
		    		{
		    			state="drink";
		    			bottomTextView.setText("Do not drink yet!");
		    		}
		    		else
		    		{
		    			state="EatToEat";
		    			bottomTextView.setText("Chew. Chew. Chew.");
		    		}
		    		
				}
		    	
		    	// Handled after "stateBottom", so when both are present the finish message is the
		    	// one left showing.
		    	if (intent.getStringExtra("bottomFinishText") != null) {
		    		
		    		bottomText = intent.getStringExtra("bottomFinishText");
		    		if(bottomText.equalsIgnoreCase("eat"))
		    		{
		    			bottomTextView.setText("You can eat now.");
		    			state="eat";
		    		}
		    		else if(bottomText.equalsIgnoreCase("drink"))
		    		{
		    			state="drink";
		    			bottomTextView.setText("You can drink.");
		    		}
		    		else
		    		{
		    			state="EatToEat";
		    			bottomTextView.setText("Bite complete");
		    		}
		    		
				}
		    	// Separate hour, minute and second extras run last, so they override values set
		    	// from "hms" in the same intent.
		    	if (intent.getStringExtra("timeHr") != null) {
		    		TimeHr.setText(intent.getStringExtra("timeHr"));
		    	}
		    	if (intent.getStringExtra("timeMin") != null) {
		    		TimeMin.setText(intent.getStringExtra("timeMin"));
		    	}
		    	if (intent.getStringExtra("timeSec") != null) {
		    		TimeSec.setText(intent.getStringExtra("timeSec"));
		    	}
		    	
		    }
		    
		    

		};


}
