/*
 * Listens for connectivity broadcasts. When a broadcast does not report a total loss of
 * connectivity and SplashActivity is the top activity of some running task, it starts
 * SplashActivity again in a new task.
 */
package com.galtaLia.main;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.List;

/**
 * Checks whether the splash screen is on top of a running task and, when the
 * network is available, launches the splash screen.
 * 
 * 
 */

public class ReceiverNetwork extends BroadcastReceiver {
	static boolean finishFlag = false;
	public static final String TAG = "NetworkReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra is true only when no network at all is available. If the extra is missing, the
		// default false counts as connected.
		boolean isNetworkDown = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		if (!isNetworkDown) {
			if (isSplashOnTop(context)) {
				Intent myintent = new Intent(context, SplashActivity.class);
				// A receiver's context is not an Activity, so the launch needs NEW_TASK.
				myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(myintent);
			}
		}
	}

	/**
	 * Compares each running task's top activity, in its ComponentName string form and ignoring
	 * case, against SplashActivity. The loop checks every task, and the result is true if any one
	 * of them matches.
	 */
	public boolean isSplashOnTop(Context context) {
		boolean splashOnTop = false;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(Integer.MAX_VALUE);
		for (int i = 0; i < tasks.size(); i++) {
			if ((tasks.get(i).topActivity).toString().equalsIgnoreCase(
					"ComponentInfo{com.galtaLia.main/com.galtaLia.main.SplashActivity}")) {
				splashOnTop = true;
			}
		}
		return splashOnTop;
	}
}
