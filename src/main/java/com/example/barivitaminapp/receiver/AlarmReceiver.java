/*
 * Handles a weekly vitamin alarm broadcast. It first re-arms the same reminder one week after its
 * scheduled time, under the same request code. It then shows the reminder if the current minute
 * matches one of the reminder's listed times. When the app is visible, a short delayed post opens
 * the MyAlertDialog activity from API 23, or a system-alert dialog below that. Otherwise a
 * notification is posted, but only when the broadcast carries SOMEACTION. onReceive stores the
 * context, text and type in instance fields, and the posted runnable and showNotification read
 * them, so those fields must be set first. nextWeeklyAlarmTime is also used by
 * BootReminderReceiver's scheduling.
 */
package com.example.barivitaminapp.receiver;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.galtaLia.main.LandingActivity;
import com.galtaLia.main.MyAlertDialog;
import com.galtaLia.main.MyApplication;
import com.galtaLia.main.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * Filled at the end of every onReceive with a number from 1 to 999: nextInt(999) yields 0 to
	 * 998 and one is added.
	 */
	private int noti_id;
	/**
	 * Set at the start of each onReceive; the delayed runnable and showNotification read it, so
	 * they work only after onReceive has stored it.
	 */
	private Context context;
	private String contentText;
	private final String SOMEACTION = "com.bari.alarm.ACTION";
	private int counter = 0;
	final String BOOT_COMPLETE_ACTION = "android.intent.action.BOOT_COMPLETED";
	/**
	 * The trimmed reminderTime extra; in the single-time branch the whole string is compared with
	 * the current clock string.
	 */
	private String reminderTime = "";
	private String currentTime = "";
	private String action;
	/**
	 * Stays null when the broadcast has no reminderTime extra, and then no reminder is shown.
	 */
	private String[] timeArr;
	private String reminderType = "";
	private AlarmManager alarmManager;
	
	@Override
    public void onReceive(Context context, Intent intent) {
    	
    	this.context = context;
    	
    	
    	if(intent != null){
    		
    		action = intent.getAction();
    		
    		// A boot broadcast does nothing here; BootReminderReceiver rebuilds the alarms when it
    		// gets that action.
    		if(BOOT_COMPLETE_ACTION.equals(intent.getAction())) {
    			
    		}else{
    			
    			if(intent.getStringExtra("reminderName")!= null){
    				
    				// Anything thrown while re-arming, such as Long.parseLong on a missing or
    				// non-numeric reminderTimeMili, is logged and skipped. The reminder below can
    				// still show, but no next alarm is set.
    				try{
    					
    					alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    					
        				// The re-armed intent copies the id, name, time and request code extras so
        				// the next firing repeats this flow. Its action must equal SOMEACTION, or the
        				// hidden-app notification below is skipped.
        				Intent intentsOpen = new Intent(context, AlarmReceiver.class);
        				intentsOpen.setAction(SOMEACTION);
        				
        				intentsOpen.putExtra("reminderId",intent.getStringExtra("reminderId"));
						intentsOpen.putExtra("reminderName",intent.getStringExtra("reminderName"));
						
						// reminderTimeMili holds the previous alarm time as epoch milliseconds in
						// a string. The next time is 7 × 86,400,000 = 604,800,000 ms after it,
						// counted from the scheduled time rather than from now, so a late delivery
						// does not shift the weekly slot.
						String strTemp = intent.getStringExtra("reminderTimeMili");
						
						// reschedule the same reminder one week later
						long curr_7time = TimeUnit.DAYS.toMillis( 7 ) + Long.parseLong(strTemp);
						
						Log.i("Alarm Receiver: ", "New Alarm Time : "+sdf1.format(curr_7time));
						
						intentsOpen.putExtra("reminderTimeMili",curr_7time+"");
						
						intentsOpen.putExtra("reminderTime",""+intent.getStringExtra("reminderTime"));
						intentsOpen.putExtra("uniqueId", intent.getIntExtra("uniqueId", 0));
						
						// The request code is uniqueId (0 if absent), with the same class and
						// action as in BootReminderReceiver.setAlarm. FLAG_UPDATE_CURRENT
						// therefore reuses that PendingIntent, and the new time replaces the old
						// alarm rather than adding a second one.
						PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intent.getIntExtra("uniqueId", 0), intentsOpen, PendingIntent.FLAG_UPDATE_CURRENT);
						
						Log.i("Final Alarm Time ", ""+intent.getStringExtra("reminderTime"));

						// setExact keeps the exact moment from API 19; before that, plain set is
						// already exact.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					          alarmManager.setExact(AlarmManager.RTC_WAKEUP, curr_7time, pendingIntent);
					      }else{
					          alarmManager.set(AlarmManager.RTC_WAKEUP, curr_7time, pendingIntent);
					      }

        			}catch (Exception e) {
        				e.printStackTrace();
        			}
    				
    			}
    			
    			if(intent.getStringExtra("reminderName") != null){
    				
    				// May be null; it is only passed on to the dialog activity.
    				reminderType = intent.getStringExtra("reminderType");
        			
        			// A blank name leaves contentText unchanged.
        			if(intent.getStringExtra("reminderName").trim().length() > 0){
        				
        				contentText = intent.getStringExtra("reminderName").trim();
        			}
        			
    			}
    			
    			if(intent.getStringExtra("reminderTime") != null){
    				
    				// The times are read only when the name is non-blank, and this line trims the
    				// name, so the name extra must be present whenever a time extra is.
    				if(intent.getStringExtra("reminderName").trim().length() > 0){
    					
    					reminderTime = intent.getStringExtra("reminderTime").trim();
    					
    					// Several times are comma-separated and are not trimmed after the split,
    					// so "08:00 AM,09:30 PM" gives two entries. Each entry must equal the
    					// clock string apart from case.
    					if(reminderTime.contains(","))
    						timeArr = reminderTime.split(",");
    					else{
    						timeArr = new String[1];
    						timeArr[0] = reminderTime;
    					}
					}
    				
    			}
    			
    			if(timeArr != null){
    				
    				// Shadows the field of the same name. For example, at 14:05 in an English
    				// locale this is "02:05 PM".
    				String currentTime = ""+getCurrentSysTime();
    				
    				if(timeArr.length > 1){

        				for (String aTimeArr : timeArr) {
        					Log.w("Alarms Timing :", "Current Time : " + currentTime + " Reminder Time :" + aTimeArr);
        					// Only a time equal to the current minute shows the reminder, so a
        					// delivery after that minute has passed shows nothing.
        					if (aTimeArr.equalsIgnoreCase(currentTime)) {
								if(isApplicationVisible(context)){//app is visible
									// The 50 ms post runs the display on the handler of the thread
									// running onReceive, after onReceive has returned.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											// As for a single time: from API 23 the reminder is an
											// activity, since a receiver context has no window.
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
												Intent resultIntent = new Intent(context, MyAlertDialog.class);
												resultIntent.putExtra("message", contentText);
												resultIntent.putExtra("reminder_type",reminderType);
												resultIntent.putExtra("from", "vitaminAlarm");
												resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												context.startActivity(resultIntent);
											} else {
												showDialogPopUpVitamin(context, contentText);
											}
										}
									}, 50);
								}else{//app is not visible
									// When the app is hidden, only SOMEACTION broadcasts post a
									// notification; with any other action, a match is logged and
									// nothing shows.
									if(SOMEACTION.equals(action)){
										showNotification(contentText);
									}
								}
        					}
        				}
        				
        			}else{
        				Log.w("Alarms Timing :", "Current Time : " + currentTime + " Reminder Time :" + reminderTime);
        				// Same rule for a single time: the whole trimmed extra must equal the
        				// current "hh:mm aa" string, ignoring case.
        				if (reminderTime.equalsIgnoreCase(currentTime)) {
							if (isApplicationVisible(context)){//app is visible
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
											Intent resultIntent = new Intent(context, MyAlertDialog.class);
											resultIntent.putExtra("message", contentText);
											resultIntent.putExtra("reminder_type",reminderType);
											resultIntent.putExtra("from", "vitaminAlarm");
											resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											context.startActivity(resultIntent);
										} else {
											showDialogPopUpVitamin(context, contentText);
										}
									}
								},50);
							}else{//app is not visible
								if(SOMEACTION.equals(action)){
									showNotification(contentText);
								}
							}
						}
        				
        			}
    				
    			}
    			
    		}
    	}
    	
    	
    	
    	Random random = new Random();
    	int min = 1;
    	int max = 999;
    	
    	noti_id = random.nextInt((max - min) + 1) + min;
    	
    }
    
    
    /**
     * Used only for the log line of the re-armed time. "hh" with "aa" gives a 12-hour clock.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd hh:mm aa");
    
    /**
     * Formats the current moment as "hh:mm aa" in the default zone and locale, the same form the
     * reminderTime extra must use. The result is also printed to stdout.
     */
    private String getCurrentSysTime(){
    	
    	Calendar calendar = Calendar.getInstance();
    	
    	Date mDate = calendar.getTime();
    	
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        sdf.setTimeZone(TimeZone.getDefault());
        
		String actualSysTime = ""+sdf.format(mDate.getTime());
        System.out.println(""+sdf.format(mDate.getTime()));
        
    	return actualSysTime;
    }
    
    
    /**
     * Plays the app's raw sound, then shows a non-cancelable "Reminder" dialog that only Ok
     * closes. The Holo Light theme is used from API 11, and the plain dialog theme before that.
     */
    public void showDialogPopUpVitamin(final Context currentActivity, String messageStr) {

		AlertDialog.Builder alertDialogBuilder;

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(currentActivity,
							android.R.style.Theme_Holo_Light));
		} else {
			alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(currentActivity,
							android.R.style.Theme_Dialog));
		}

		alertDialogBuilder.setTitle("Reminder");
		
        Uri notification_uri = Uri.parse("android.resource://com.galtaLia.main/" + R.raw.justin);
        Ringtone r = RingtoneManager.getRingtone(currentActivity, notification_uri);
        // The sound starts before the dialog is built, and Ok does not stop it.
        r.play();			

		// set message
		alertDialogBuilder

				.setMessage(messageStr)

				.setCancelable(false)

				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int id) {

								dialog.cancel();

							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// Below API 23 the dialog gets a system-alert window, because a receiver context has no
		// activity window to attach to. From API 23, onReceive starts the MyAlertDialog activity
		// instead.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M)
			alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);


		// show it

			alertDialog.show();


	}
    
    
    
    /**
     * Posts a high-priority, auto-cancelling notification that opens LandingActivity with
     * "comingFrom" set to "reminder". The "showAlert" extra is read from the contentText field,
     * while the shown text comes from the message parameter.
     */
    private void showNotification(String message) {
    	
    	TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		Intent resultIntent = new Intent(context, LandingActivity.class);
		resultIntent.putExtra("showAlert", contentText);
		resultIntent.putExtra("comingFrom", "reminder");
		
		// The millisecond clock is multiplied by a random factor from 0 to 99 and cut to 32 bits.
		// The id can therefore be negative, and it is 0 whenever the factor is 0.
		int id = (int) (System.currentTimeMillis() * ((int) (Math.random() * 100)));

		stackBuilder.addNextIntent(resultIntent);
		// The notification id is the request code, so each notification opens with its own
		// reminder name. ONE_SHOT lets it be used only once.
		PendingIntent resultPendingIntent = stackBuilder
				.getPendingIntent(id, PendingIntent.FLAG_ONE_SHOT
						| PendingIntent.FLAG_UPDATE_CURRENT);
		
		Uri sound = 
				 Uri.parse("android.resource://com.galtaLia.main/" + R.raw.justin);
        
		
		 NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// The vibration pattern alternates wait and vibrate: wait 100 ms, vibrate 100, wait 200,
		// vibrate 500.
		NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
				.setContentText(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setPriority(NotificationCompat.PRIORITY_HIGH)
				.setContentIntent(resultPendingIntent)
				.setAutoCancel(true).setSmallIcon(R.drawable.app_icon_client)
				.setContentTitle(context.getResources().getString(R.string.app_name)).setSound(sound).setVibrate(
						new long []{ 100, 100, 200, 500});
				
		
		notificationManager.notify(id, notification.build());
		
    }

	/**
	 * The time of a weekly reminder set on the given day and time: a time already past today is
	 * set for the same day next week. The given calendar is left as it is.
	 */
	public static long nextWeeklyAlarmTime(Calendar date) {
		Calendar at = (Calendar) date.clone();
		// The comparison is strict, so a time equal to now is kept. Only one week is added, so a
		// time more than a week past stays in the past.
		if (at.getTimeInMillis() < System.currentTimeMillis()) {
			at.add(Calendar.DATE, 7);
		}
		return at.getTimeInMillis();
	}

	public static boolean isApplicationVisible(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> task = activityManager.getRunningTasks(1);

		// Only the top task is fetched, so this looks at the foreground task alone.
		if (!task.isEmpty()) {
			ComponentName topActivity = task.get(0).topActivity;
			if (topActivity.getPackageName().equals(context.getPackageName())) {

				// The top task belonging to this package is not enough: the app-wide
				// isAppInForeground flag decides, so both must hold for a true result.
				return MyApplication.isAppInForeground;
			}
		}
		return false;

	}
    
}
