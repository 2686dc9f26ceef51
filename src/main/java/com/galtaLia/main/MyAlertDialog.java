/*
 * Shows a reminder dialog chosen by the "from" intent extra. "vitaminAlarm" and "timerAlarm" each
 * build a non-cancelable alert with the "message" extra, play a bundled raw sound and close this
 * activity when Ok is pressed. Any other or missing value shows no dialog. The two dialog methods
 * differ only in title, icon and where the sound URI is built.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

public class MyAlertDialog extends Activity {
	private Context context;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=MyAlertDialog.this;
		// The extra is compared ignoring case, so "TimerAlarm" also matches the timer branch.
		if(getIntent()!=null && getIntent().getStringExtra("from")!=null)
		{
			if(getIntent().getStringExtra("from").equalsIgnoreCase("vitaminAlarm"))
			{
				showDoalogPopUpVitamin(getIntent().getStringExtra("message"));
			}
			else if(getIntent().getStringExtra("from").equalsIgnoreCase("timerAlarm"))
			{
				showDoalogPopUpTimer(getIntent().getStringExtra("message"));
			}
			
		}
	}
	
	public  void showDoalogPopUpVitamin(String messageStr)	{
		
		AlertDialog.Builder alertDialogBuilder ;
	
		// Uses the Holo Light theme wrapper from API 11 on, and the older dialog theme below that.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(context,
							android.R.style.Theme_Holo_Light));
		}
		else
		{
			alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(context,
							android.R.style.Theme_Dialog));
		}
			
		alertDialogBuilder.setTitle("Reminder");
		// The sound starts while the dialog is still being built, before show() is called.
		Uri notification_uri=setRingToneForDifferentReminder();
		Ringtone r = RingtoneManager.getRingtone(context, notification_uri);
		r.play();
		
		// With setCancelable(false), back presses and outside taps do not dismiss the dialog; only
		// Ok does, and it then finishes the activity.
		alertDialogBuilder
		.setMessage(messageStr)
		.setCancelable(false)
		.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
				finish();
				}
			});
		
			AlertDialog alertDialog = alertDialogBuilder.create();
			// Below API 23 the window is made a system alert window, which needs the
			// SYSTEM_ALERT_WINDOW permission; from 23 on it stays a normal dialog attached to this
			// activity.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);	
			}
			alertDialog.show();
		}
		
	/*
	 * setting Ring Tone for different Reminder 
	 */
	private Uri setRingToneForDifferentReminder() {

		// The package name in the URI is fixed text, so it must match the application package for
		// the raw resource to resolve.
		return Uri.parse("android.resource://com.galtaLia.main/" + R.raw.justin);

	}
	

	/**
	 * Shows the timer alarm dialog and plays its sound.
	 * 
	 * @param messageStr
	 *            to display
	 */
	public  void showDoalogPopUpTimer(String messageStr)	{
		
		AlertDialog.Builder alertDialogBuilder ;
		
			  
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			  
			alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(context,
							android.R.style.Theme_Holo_Light));
			      
		}
		else
		{
			alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(context,
							android.R.style.Theme_Dialog));
		}
			
		alertDialogBuilder.setTitle("Baritastic Timer");
		alertDialogBuilder.setIcon(R.drawable.app_icon_client);
		Ringtone r;
		// Same resource URI as setRingToneForDifferentReminder, built inline here.
		Uri notification_uri = Uri.parse("android.resource://com.galtaLia.main/" + R.raw.justin);
		r = RingtoneManager.getRingtone(context, notification_uri);
		r.play();
		alertDialogBuilder
		.setMessage(messageStr)
		.setCancelable(false)
		.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
						finish();
					}
				});
		
			AlertDialog alertDialog = alertDialogBuilder.create();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);	
			}
				alertDialog.show();
			}

}
