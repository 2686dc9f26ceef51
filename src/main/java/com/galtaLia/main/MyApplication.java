/*
 * Sets up the app-wide image loader once per process and counts the app's started screens through
 * activity lifecycle callbacks. The counter is raised in onActivityStarted and lowered in
 * onActivityStopped.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

	/** Set by the screens' onStart; their onStop clears it only when no screen of the app is started. */
	public static boolean isAppInForeground = false;

	/** Screens of the app between onStart and onStop. The next screen starts before the last one stops. */
	public static int startedScreens = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		// The image loader must be initialised before any screen asks it to display an image.
		// Doing it here, before any activity is created, guarantees that.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				// Because the next screen starts before the last one stops, moving between two
				// screens goes 1, 2, 1 and never reaches 0.
				startedScreens++;
			}

			@Override
			public void onActivityStopped(Activity activity) {
				// Reaching 0 here means every screen of the app has stopped.
				startedScreens--;
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
