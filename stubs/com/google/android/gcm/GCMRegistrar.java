/*
 * Stand-in for Google's GCM client library (the push sign-up service), which can't be had here:
 * only the members this app calls. register() hands the app an id of its own making and keeps it
 * in the app's private preferences; unregister() forgets it. No message is ever pushed.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String PREFS = "gcm_stand_in";
	private static final String KEY_ID = "registration_id";

	private GCMRegistrar() {
	}

	public static void register(Context context, String... senderIds) {
		// Sender ids are ignored and the id is stored at once, whereas the real library registers
		// asynchronously and delivers the id later.
		if (getRegistrationId(context).length() == 0) {
			prefs(context).edit().putString(KEY_ID, "stand-in-" + UUID.randomUUID()).commit();
		}
	}

	public static void unregister(Context context) {
		prefs(context).edit().remove(KEY_ID).commit();
	}

	/** The id handed out by register(), or "" when the app is not registered. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_ID, "");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
