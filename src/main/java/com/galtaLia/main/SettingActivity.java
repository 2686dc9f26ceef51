/*
 * A settings menu inflated into the base container, with three buttons that each start one screen:
 * notifications opens PushNotificationPage, personal info opens MeAndMysergery, and terms opens
 * TermAndConditionPage. onStart and onStop keep the shared foreground flag in MyApplication up to
 * date.
 */
package com.galtaLia.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SettingActivity extends BaseActivity {
	LinearLayout baseLayout;
	RelativeLayout inflatedLayout;
	Button setting_page_notification,setting_page_ParsonalInfobtn,setting_page_termsAndcondition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
		inflatedLayout = new RelativeLayout(SettingActivity.this);
		inflatedLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.setting_info, null);
		
		baseLayout.addView(inflatedLayout);
		
		// The buttons come from the inflated setting_info layout. They are found through
		// baseLayout after addView has placed that layout inside it.
		setting_page_notification=(Button)baseLayout.findViewById(R.id.setting_page_notification);
		setting_page_ParsonalInfobtn=(Button)baseLayout.findViewById(R.id.setting_page_ParsonalInfobtn);
		setting_page_termsAndcondition=(Button)baseLayout.findViewById(R.id.setting_page_termsAndcondition);
		// Set in code, this text replaces whatever label the layout gives the button.
		setting_page_ParsonalInfobtn.setText("Personal & Surgery Info");
		
		
		setting_page_notification.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each button only starts its screen on top of this one; this screen stays in the
				// back stack.
				Intent i = new Intent(SettingActivity.this, PushNotificationPage.class);
				startActivity(i);
			}
		});
		setting_page_ParsonalInfobtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this, MeAndMysergery.class);
				startActivity(i);
			}
		});
		
		setting_page_termsAndcondition.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this, TermAndConditionPage.class);
				startActivity(i);
			}
		});
	}
	
	
	
	/**
	 * Sets the shared foreground flag while this screen is started, and onStop clears it once no
	 * screen of the app is started.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = MyApplication.startedScreens > 0;
	}
}
