/*
 * A plain Activity with its own base_second layout and three header image buttons. Back finishes
 * this screen, settings opens SettingActivity on top of it, and home returns to DashboardActivity
 * and then finishes this screen.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class SecondBase extends Activity {

	
	ImageView sebase_layout_my_setting_imageview1;
	ImageView sebase_layout_my_Home_imageview1;
	ImageView sebase_layout_back_imageview1;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_second);
		
		sebase_layout_my_setting_imageview1= (ImageView)findViewById(R.id.sebase_layout_my_setting_imageview);
		sebase_layout_my_Home_imageview1=(ImageView)findViewById(R.id.sebase_layout_my_Home_imageview);
		sebase_layout_back_imageview1=(ImageView)findViewById(R.id.sebase_layout_back_imageview);
		
		
		sebase_layout_back_imageview1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		sebase_layout_my_setting_imageview1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

			
				Intent mIntent = new Intent(SecondBase.this,SettingActivity.class);
				startActivity(mIntent);	
				
				
				
			}
		});
		sebase_layout_my_Home_imageview1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				Intent mIntent = new Intent(SecondBase.this,DashboardActivity.class);
				// CLEAR_TOP removes the activities above an existing DashboardActivity in the
				// task, and finish() then ends this screen as well.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
				
				finish();
			}
		});
		
		
		
	}
}
