/*
 * Holds push-notification details in public static fields shared across the process; they return
 * to their initial values on restart, since nothing here persists them.
 */
package com.galtaLia.util;

public class PushNotificationUtils {
	public static final String AUTOLOGINFOR_PN = "https://www.app-backend.example/apps/WebServices2/login_new";

	public static boolean notificationReceived = false;
	public static String notiTitle = "";
	public static String notiType = "";
	public static String notiMsg = "";
	public static String notiUrl = "";
	public static String registrationId = "";

	public static final String GCM_SENDERID = "YOUR_GCM_SENDER_ID";
}
