/*
 * Shows a single image button that switches push notifications on or off. On start, the stored
 * "tgpref" value picks the on or off image. Each tap flips the local checkValue, writes the new
 * state to "tgpref" and registers with GCM or unregisters from it through GCMRegistrar.
 */
package com.galtaLia.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galtaLia.util.PushNotificationUtils;
import com.google.android.gcm.GCMRegistrar;

public class PushNotificationPage extends BaseActivity{
	LinearLayout pushBaseLayout;
	RelativeLayout inflatedLayout ;
	ImageView push_notification_btn;
	SharedPreferences preferences2;
	/**
	 * Filled in onCreate from the default shared preferences. It is "nothing" when the key has
	 * never been written.
	 */
	String tgpref="";
	String checkValue="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pushBaseLayout= (LinearLayout)findViewById(R.id.baseLinearLayout);
		inflatedLayout = new RelativeLayout(PushNotificationPage.this);
			inflatedLayout = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.push_notificaton, null);
			pushBaseLayout.addView(inflatedLayout);
			
			push_notification_btn=(ImageView)pushBaseLayout.findViewById(R.id.push_notification_btn);
		
			preferences2 = PreferenceManager.getDefaultSharedPreferences(this);
			tgpref = PreferenceManager.getDefaultSharedPreferences(this).getString("tgpref", "nothing");
		// "1" means off. Any other value, including the unset default, shows the on image.
		if(tgpref.equals("1") ){
			
			push_notification_btn.setBackgroundResource(R.drawable.off);
		}
		else{
		push_notification_btn.setBackgroundResource(R.drawable.on);
		}
		push_notification_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The register branch stores "0", shows the on image and commits before calling
				// GCMRegistrar.register with the sender id from PushNotificationUtils.
				if(checkValue.equals("0")){
					checkValue="1";
					SharedPreferences.Editor editor = preferences2.edit();
					editor.putString("tgpref", "0");
					push_notification_btn.setBackgroundResource(R.drawable.on);
					editor.commit();
				
				GCMRegistrar.register(PushNotificationPage.this, PushNotificationUtils.GCM_SENDERID);
				
				}else if(checkValue.equals("1")){
					// The unregister branch stores "1", commits and shows the off image, then
					// unregisters this device from GCM.
					checkValue="0";
					SharedPreferences.Editor editor = preferences2.edit();
					editor.putString("tgpref", "1");
					editor.commit();
					push_notification_btn.setBackgroundResource(R.drawable.off);
					GCMRegistrar.unregister(PushNotificationPage.this);
					
				}
			}
			
		});
		
		
	}
}
