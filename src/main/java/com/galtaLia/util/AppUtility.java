/*
 * Stateless static helpers over Android system services. They check network state, show an OK
 * dialog, look for a running service by class, read the screen's metrics and find the contacts
 * group id. Each call asks the given context for its service on its own, so no state is kept
 * between calls.
 */
package com.galtaLia.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;

public class AppUtility {

	/**
	 * The result is true only when there is an active network and it reports connected. With no
	 * active network, getActiveNetworkInfo returns null and the result is false.
	 */
	public static boolean isConnectivityAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Shows the message in a dialog with an OK button. */
	public static void showDoalogPopUp(Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("OK", null).show();
	}

	/**
	 * Service entries are matched by the fully qualified class name, so two services with the same
	 * simple name in different packages do not match each other.
	 */
	public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A new DisplayMetrics is filled from the activity's default display on every call.
	 */
	public static DisplayMetrics getDisplayDimensions(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/** The row id of the "My Contacts" group of the device's own account, or -1 when it has none. */
	public static long getMyContactsGroupId(Context context) {
		// This stays -1 when the query gives no cursor or no rows.
		long id = -1;
		Cursor groups = context.getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
				new String[] { ContactsContract.Groups._ID },
				ContactsContract.Groups.SYSTEM_ID + "=? AND " + ContactsContract.Groups.ACCOUNT_NAME + " IS NULL",
				new String[] { "Contacts" }, null);
		// The cursor is closed on both paths, whether or not a row was found.
		if (groups != null) {
			if (groups.moveToFirst())
				id = groups.getLong(0);
			groups.close();
		}
		return id;
	}
}
