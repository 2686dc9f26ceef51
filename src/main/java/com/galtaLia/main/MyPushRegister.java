package com.galtaLia.main;

import android.app.Activity;

import com.galtaLia.util.PushNotificationUtils;
import com.google.android.gcm.GCMRegistrar;

/**
 * Signs the device up for push messages when the dashboard opens, and keeps the id it is given
 * in {@link PushNotificationUtils#registrationId}.
 */
public class MyPushRegister {

	public MyPushRegister(Activity activity) {
		GCMRegistrar.register(activity, PushNotificationUtils.GCM_SENDERID);
		PushNotificationUtils.registrationId = GCMRegistrar.getRegistrationId(activity);
	}
}
