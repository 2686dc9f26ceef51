/*
 * All the work runs in the constructor, so creating the object registers the device. It reads the
 * Settings flag from the default shared preferences, asks GCMRegistrar to register unless the flag
 * is "1", then copies the stored id.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.galtaLia.util.PushNotificationUtils;
import com.google.android.gcm.GCMRegistrar;

/**
 * Signs the device up for push messages when the dashboard opens, unless the user has turned them
 * off in Settings (PushNotificationPage stores "tgpref" = "1"), and keeps the id it is given in
 * {@link PushNotificationUtils#registrationId} ("" when not signed up).
 */
public class MyPushRegister {

	public MyPushRegister(Activity activity) {
		if (!"1".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("tgpref", ""))) {
			GCMRegistrar.register(activity, PushNotificationUtils.GCM_SENDERID);
		}
		// The id is read even when the user opted out, and right after register, which completes
		// later. On a first sign-up it can still be "" here.
		PushNotificationUtils.registrationId = GCMRegistrar.getRegistrationId(activity);
	}
}
