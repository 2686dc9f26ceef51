/*
 * Handles the alarm broadcast set by the countdown service and alerts the user. It picks a message
 * from preferences according to the intent's state extra. If the app is visible and the screen is
 * on, it shows a system-alert dialog and plays a bundled sound. Otherwise it posts a notification
 * that opens DashboardActivity with the message and briefly wakes the screen.
 */
package com.galtaLia.main;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.galtaLia.util.AppUtility;
import com.galtaLia.util.PreferenceUtils;

import java.util.Random;

public class TimerAlarmReceiver extends BroadcastReceiver {
	private String YoucanMsg;
	private String state;
	int mNotificationId = 1;
	private int noti_id = 0;
	final String BOOT_COMPLETE_ACTION = "android.intent.action.BOOT_COMPLETED";

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Boot-completed broadcasts are ignored; any other action, including the alarm's intent
		// with no action, leads to an alert.
		if ((intent.getAction() == null
				|| !BOOT_COMPLETE_ACTION.equals(intent.getAction()))
				&& intent != null) {
			if (intent != null && intent.getStringExtra("state") != null) {
				state = intent.getStringExtra("state");
				// Matching ignores case; any other state, such as the service's "EatToEat", gets
				// the eat-to-eat text.
				if (state.equalsIgnoreCase("drink")) {
					YoucanMsg = PreferenceUtils.getDrinkText(context);
				} else {
					if (state.equalsIgnoreCase("eat")) {

						YoucanMsg = PreferenceUtils.getEatText(context);
					} else {
						YoucanMsg = PreferenceUtils.getEatToEatText(context);
					}

				}
			}

			boolean IsScreenAvailable = com.example.barivitaminapp.receiver.AlarmReceiver.isApplicationVisible(context);
			if (IsScreenAvailable) {
				// The screen check and dialog are posted to a Handler on the receiving thread's
				// looper, so they run after onReceive returns.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						PowerManager pm = (PowerManager) context
								.getSystemService(Context.POWER_SERVICE);
						boolean isScreenOn = pm.isScreenOn();
						if (isScreenOn) {
							showDoalogPopUpTimer(context, YoucanMsg);
						} else {
							showNotication(context);
						}

					}
				});

			} else {
				showNotication(context);
			}
		}
	}

	public static void showDoalogPopUpTimer(final Context currentActivity,
			String messageStr) {
		AlertDialog.Builder alertDialogBuilder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			// Holo exists from API 11; older devices fall back to the plain dialog theme.
			alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(currentActivity,
							android.R.style.Theme_Holo_Light));
		} else {
			alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(currentActivity,
							android.R.style.Theme_Dialog));

		}

		// set title
		alertDialogBuilder.setTitle("Baritastic Timer");

		// An android.resource URI built from the package and the raw resource id lets
		// RingtoneManager play the bundled sound.
		Uri notification_uri = Uri.parse("android.resource://com.galtaLia.main/"
				+ R.raw.justin);
		Ringtone r = RingtoneManager.getRingtone(currentActivity,
				notification_uri);

		r.play();

		// set dialog message
		alertDialogBuilder.setMessage(messageStr).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}

				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		// TYPE_SYSTEM_ALERT lets the dialog show from a receiver's context, which has no activity
		// window; this window type needs the overlay permission.
		alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		alertDialog.show();

	}

	private void showNotication(Context context) {
		mNotificationId = new Random().nextInt(999) + 1;
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.app_icon_client)
				.setContentTitle("Baritastic timer").setContentText(YoucanMsg);
		// Creates an explicit intent for an Activity in your app
		Intent resultIntent = new Intent(context, DashboardActivity.class);
		// The message reaches DashboardActivity as the TimerAlert extra.
		resultIntent.putExtra("TimerAlert", YoucanMsg);

		// The stack builder object will contain an artificial back stack for
		// the
		// started Activity.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addNextIntent(resultIntent);
		// With request code 0 and FLAG_UPDATE_CURRENT, each new notification overwrites the extras
		// of the same PendingIntent, so the latest message is the one delivered.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);

		Uri notification_uri = Uri.parse("android.resource://com.galtaLia.main/"
				+ R.raw.justin);

		mBuilder.setSound(notification_uri);

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting under the fixed noti_id replaces any earlier timer notification instead of
		// stacking them.
		mNotificationManager.notify(noti_id, mBuilder.build());

		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the notification arrives. The lock lets go
		// by itself after ten seconds.
		PowerManager.WakeLock wl = pm.newWakeLock(
				PowerManager.FULL_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");

		wl.acquire(10 * 1000L);

	}

}
