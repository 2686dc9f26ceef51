/*
 * Shows a splash layout for three seconds on a background thread, then routes once and finishes
 * itself. It goes to the license screen unless the stored license status is "1", else to
 * registration when no user ID is saved, else to the dashboard. onStart and onStop open an
 * analytics session and keep the app-wide foreground flag.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.galtaLia.util.PreferenceUtils;
import com.galtaLia.util.flurry.FlurryUtils;

public class SplashActivity extends Activity{
	private final int SPLASH_DELAY = 3000; //3 seconds

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);

		Thread thread = new Thread() {
			@Override
			public void run() {
				try {

					// startActivity and finish run on this worker thread after the sleep. Any
					// exception, including an interrupt or a null preference value reaching
					// equalsIgnoreCase, is only logged and leaves the splash on screen.
					sleep(SPLASH_DELAY);
					String registrationFlag = PreferenceUtils.getLicenseStatus(SplashActivity.this);
					PreferenceUtils.getLicenseStatus(SplashActivity.this);
						String username=PreferenceUtils.getUserID(SplashActivity.this);
					if(!registrationFlag.equalsIgnoreCase("1")){

						Intent i = new Intent(SplashActivity.this,LicenseAgreementActivity.class);
						startActivity(i);
				
						finish();
					}else if(username.equalsIgnoreCase("")) {						
					           Intent mIntent = new Intent(SplashActivity.this,RegisterationActivity.class);
						 	startActivity(mIntent);
						 	finish();
					}else {
						Intent mIntent = new Intent(SplashActivity.this,DashboardActivity.class);
						startActivity(mIntent);
						finish();
					}
				}catch(Exception e){
					Log.e(getClass().getName(), e.toString());
				}
			}
		};
		thread.start();

	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.d("", "On StartUp Section");
		FlurryAgent.onStartSession(this, FlurryUtils.FLURRY_KEY);
		FlurryAgent.setReportLocation(false);
		// The foreground flag is set here; onStop clears it once no screen of the app is started.
		MyApplication.isAppInForeground = true;
	} 
	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = MyApplication.startedScreens > 0;
	}
}
