/*
 * Shows the appointment screen inside the base layout, with a fixed notice text and a tappable
 * call row. Tapping the row opens DialogCalling for AppConstants.APP_PHONE_NUM. The dialog's yes
 * button dismisses it and places a call to that number, while its no button only dismisses it.
 * onCreate finally paints the base working area a light cream colour.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtaLia.util.AppConstants;

public class AppointmentPage extends BaseActivity {

	private LinearLayout ll_Parent, ll_Child;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);

		ll_Child = (LinearLayout) getLayoutInflater().inflate(
				R.layout.appointment, null);
		ll_Parent.addView(ll_Child);

		TextView appointment_textView_h1 = (TextView) ll_Parent.findViewById(R.id.appointment_textView_h1);

		String text_str = "New opatients are required to attend or watch an informational seminar. Current patients please call for an appointment.";

		appointment_textView_h1.setText(text_str);
		
		RelativeLayout rl_Call = (RelativeLayout) findViewById(R.id.appointment_rl);
		rl_Call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogCalling callDialog = new DialogCalling(AppointmentPage.this,AppConstants.APP_PHONE_NUM);
				// The transparent window background leaves only the dialog layout's own drawing
				// visible, with no default frame behind it.
				callDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				callDialog.show();
				
			}
		});
		
	
		/* FBE9CD*/
		
		Log.d("Color Value", "" + Integer.parseInt("FBE9CD", 16));
		
		// The colour is ARGB with an ff alpha byte, so it is fully opaque with the same RGB as the
		// FBE9CD value logged above; invalidate forces the redraw.
		ll_BaseWorking.setBackgroundColor(0xfffbe9cd);
		ll_BaseWorking.invalidate();
	}
	
	@SuppressLint("DefaultLocale")
private class DialogCalling extends Dialog {
		
		private Button okButton, cancel;
		private TextView dialog_txt;

		public DialogCalling(Context context, final String message1) {
			
			
			super(context);
			// This must come before setContentView, because Android rejects window features
			// requested after content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_invitation);

			okButton = (Button) findViewById(R.id.invitation_dialog_yes_btn);
			cancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
			
			dialog_txt = (TextView) findViewById(R.id.invitation_dialog_txt);
			dialog_txt.setText(message1);

			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogCalling.this.dismiss();

					 Intent callIntent = new
					  Intent(Intent.ACTION_CALL);
					  callIntent.setData(Uri.parse("tel:"+message1));
					  // startActivity here resolves to the enclosing activity's method, since
					  // Dialog has none. ACTION_CALL dials straight away and needs the CALL_PHONE
					  // permission.
					  startActivity(callIntent);

				}
			});
			
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					DialogCalling.this.dismiss();
				}
			});
		}

	}
	
	
	

}
