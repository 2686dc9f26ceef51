/*
 * Shows two seminar buttons inside the base layout. Each tap first checks connectivity. When
 * connected, it starts a seminar screen with a "type" and an "OnLineSeminarurl" extra; when not,
 * it shows an internet-required popup. The first button opens OnLineSeminar with a registration
 * page address and type "1". The second opens OnLineSeminar1 with a video address and type "2".
 */
package com.galtaLia.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.galtaLia.util.AppUtility;

public class OnLineSeminarPre extends BaseActivity{
	
	private LinearLayout ll_Parent;
	private LinearLayout ll_Child;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ll_Parent=(LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Child=(LinearLayout) getLayoutInflater().inflate(R.layout.online_seminar_pre_layout, null);
		
		ll_Parent.addView(ll_Child);
		
		Button btnView_InPersonSeminar = (Button) findViewById(R.id.onlineseminar_btn1);
		Button btnView_OnLineSeminar = (Button) findViewById(R.id.onlineseminar_btn2);
		
		btnView_InPersonSeminar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			
				if (AppUtility.isConnectivityAvailable(OnLineSeminarPre.this)) 
				{
					
					String url = "https://www.seminar-portal.example/pp_L255/seminarregistration.asp";

					// The registration page goes to OnLineSeminar, not to the video player
					// OnLineSeminar1.
					Intent mIntent = new Intent(OnLineSeminarPre.this,OnLineSeminar.class);
					
					Bundle mBundle = new Bundle();
					mBundle.putString("type", "1");
					
					mBundle.putString("OnLineSeminarurl", url);					
					mIntent.putExtras(mBundle);
					startActivity(mIntent);
										
				} 
				else 
				{
						AppUtility.showDoalogPopUp(OnLineSeminarPre.this,
							"The application requires working internet connection.");
				}

				// Logged on every tap, including taps that only showed the no-connection popup.
				FlurryAgent.logEvent("Person Seminar Information Information");
				
			}
		});
		
		btnView_OnLineSeminar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					
				if (AppUtility.isConnectivityAvailable(OnLineSeminarPre.this)) 
				{
					
					Intent mIntent = new Intent(OnLineSeminarPre.this,OnLineSeminar1.class);
					
					Bundle mBundle = new Bundle();
					
					mBundle.putString("type", "2");
					// OnLineSeminar1 reads this key in onCreate and hands it to its video view; it
					// does not read "type".
					mBundle.putString("OnLineSeminarurl", "http://media-host.example/apps/online_seminar.mp4");
					
					mIntent.putExtras(mBundle);
					startActivity(mIntent);
							
				} 
				else 
				{
						AppUtility.showDoalogPopUp(OnLineSeminarPre.this,
							"The application requires working internet connection.");
				}
				// Logged even when the screen did not open.
				FlurryAgent.logEvent("Online Seminar Information");
			}
		});
	
	}

}
