package com.example.barivitaminapp.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.galtaLia.main.DashboardActivity;
import com.galtaLia.main.R;

/**
 * Handles a newbie to-do alarm (due date or early reminder) by posting a notification whose text
 * is the "dueDateName" extra. Tapping it opens DashboardActivity.
 */
public class TodoAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String msg = intent.getStringExtra("dueDateName");
		if (msg == null) {
			return;
		}

		// The alarm's request code keeps the notifications of different to-dos apart. Alarms set
		// at boot carry no id, so they fall back to one taken from the clock.
		int notificationId = intent.getIntExtra("todoDueDateAlarmId",
				intent.getIntExtra("todoEarlyAlarmId", (int) (System.currentTimeMillis() % 100000)));

		Intent resultIntent = new Intent(context, DashboardActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.app_icon_client)
				.setContentTitle("Newbie To-do Reminder")
				.setContentText(msg).setTicker("Baritastic Newbie Reminder")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(true)
				.setDefaults(NotificationCompat.DEFAULT_SOUND)
				.setVibrate(new long[] { 100, 100, 200, 500 })
				.setContentIntent(resultPendingIntent);

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(notificationId, mBuilder.build());
	}
}
