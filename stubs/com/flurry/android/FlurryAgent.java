/*
 * Stand-in for the Flurry analytics library, whose service can't be had here: only the members
 * this app calls. It sends nothing anywhere; it logs each call so that a run shows the events.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		// The API key is ignored here, whereas the real agent uses it to tell which app the
		// reports belong to.
		Log.i(TAG, "session started");
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended");
	}

	public static void setReportLocation(boolean reportLocation) {
		Log.i(TAG, "report location: " + reportLocation);
	}

	public static void logEvent(String eventId) {
		Log.i(TAG, "event: " + eventId);
	}
}
