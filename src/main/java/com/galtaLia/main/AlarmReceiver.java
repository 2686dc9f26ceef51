/*
 * Turns a scheduled alarm broadcast into a reminder notification and briefly wakes the screen.
 * onReceive takes the event title from the "title" extra and builds a notification that reopens
 * the received intent when tapped. It posts that notification under a fixed id, sets
 * PushNotificationUtils.notificationReceived and acquires a timed full wake lock.
 */
package com.galtaLia.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.galtaLia.util.PushNotificationUtils;

public class AlarmReceiver extends BroadcastReceiver {

	private String title, date, venue, time, StartTime, des;
	/**
	 * Fixed at 1, so each new reminder replaces the one still showing instead of stacking beside
	 * it.
	 */
	int mNotificationId = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		int icon = R.drawable.app_icon_client;
		if (intent != null) {

			// Without the extra, the title field keeps whatever it already held; on a fresh
			// receiver that is null, which the concatenation below renders as "null".
			if (intent.getStringExtra("title") != null) {
				title = intent.getStringExtra("title");
			}
		
		}
		String EventText = "Reminder " + title;
		long when = System.currentTimeMillis();
		// The incoming intent itself becomes the tap action. FLAG_CANCEL_CURRENT first cancels any
		// matching pending intent for request code 0, so the newest extras are the ones used.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
				0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		Notification notification = mBuilder
				.setSmallIcon(icon)
				.setTicker(title)
				.setWhen(0)
				.setAutoCancel(true)
				.setContentTitle("Care Clinic")
				.setContentText(EventText)
				.setSubText(
						"tomorrow. Hope to see you there.")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(EventText))
				.setContentIntent(resultPendingIntent)
				.setSound(
						RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// vibration pattern
		notification.vibrate = new long[] { 100, 100, 200, 500 };
		// mNotificationId allows the notification to be updated later on.
		notificationManager.notify(mNotificationId, notification);
		PushNotificationUtils.notificationReceived = true;
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on as soon as the lock is acquired. The lock lets
		// go by itself after ten seconds.
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
		wl.acquire(10 * 1000L);

	}
}
