/*
 * Static values shared app-wide; the non-final strings start empty and any code can reassign them,
 * so readers see the latest write.
 */
package com.galtaLia.util;

public class AppConstants {

	/** Where the clinic's web services live; every request of the app is made under it. */
	public static String BASE_URL = "https://www.app-backend.example/apps/WebServices2/";

	/** The signed-in user's id, set when the dashboard opens. */
	public static String USER_ID = "";

	public static String Clininc_Name = "";

	public static final String APP_PHONE_NUM = "555-555-0100";
}
