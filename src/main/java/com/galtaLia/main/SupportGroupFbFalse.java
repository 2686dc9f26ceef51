/*
 * Offers two choices for the support group. Joining opens SupportGroupSubmitEmail with the saved
 * email and AppConstants.USER_ID; already being a member opens SupportGroupFb with the "fburl"
 * address this screen received. An AsyncTask can also send the email to the join endpoint and then
 * shows DialogAddtoJointBtn. That dialog's message comes from the shared checkresponse field,
 * which the task sets before building the dialog and the dialog constructor resets to 0. The
 * dialog's OK button resets the on-screen sections and closes both the dialog and the activity.
 */
package com.galtaLia.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaLia.util.AppConstants;
import com.galtaLia.util.PreferenceUtils;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.PostMethodInterface;

public class SupportGroupFbFalse extends BaseActivity{

	LinearLayout SupportGrllContent,base_LY_top;
	LinearLayout SupportGrlldesign;
	
	LinearLayout add_join_ll_supportg,yes_no_ll_supportg,email_ll_supportg;
	TextView support_group_joinTxt,support_group_alreadyTxt;
	EditText support_group_emial_edt;
	TextView support_group_false_response_txtmsg,support_group_alreadyTxt_no;
	String email="";
	DialogAddtoJointBtn dialogAddtoJointBtn;
	String GetResponceForParse="";
	String Url="";
	/**
	 * Message selector read by the dialog constructor: 1 means the request returned text, 2 an
	 * invalid email, and any other value failure.
	 */
	int checkresponse=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SupportGrllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		SupportGrlldesign = new LinearLayout(this);
		SupportGrlldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.support_group, null);
		SupportGrllContent.addView(SupportGrlldesign);
		add_join_ll_supportg=(LinearLayout) SupportGrllContent.findViewById(R.id.add_join_ll_supportg);
		yes_no_ll_supportg=(LinearLayout) SupportGrllContent.findViewById(R.id.yes_no_ll_supportg);
		email_ll_supportg=(LinearLayout) SupportGrllContent.findViewById(R.id.email_ll_supportg);
		support_group_joinTxt=(TextView) SupportGrllContent.findViewById(R.id.support_group_joinTxt);
		support_group_alreadyTxt=(TextView) SupportGrllContent.findViewById(R.id.support_group_alreadyTxt);
		support_group_false_response_txtmsg=(TextView) SupportGrllContent.findViewById(R.id.support_group_false_response_txtmsg);
		support_group_emial_edt=(EditText) SupportGrllContent.findViewById(R.id.support_group_emial_edt);
		
		
		Bundle b = getIntent().getExtras();
		// Kept only to pass on to SupportGroupFb when the user says they are already a member.
		Url=b.getString("fburl");
		
		// The address the user registered with; "" when none has been saved.
		email = PreferenceUtils.getUserEmail(this);
		
		
		
		support_group_alreadyTxt.setText("I'm Already A Member");
		support_group_joinTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SupportGroupFbFalse.this,SupportGroupSubmitEmail.class);
				Bundle b = new Bundle();
				// Passed on as stored, including when no address has been saved.
				b.putString("email",email);
				b.putString("user_id",AppConstants.USER_ID);
				i.putExtras(b);
				startActivity(i);
			}
		});
		support_group_alreadyTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(SupportGroupFbFalse.this,SupportGroupFb.class);
				Bundle bundle=new Bundle();
				bundle.putString("fburl",Url);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
	}
	
		
		
		
	class YourAsyncTaskSupportGroupFbFalseRes extends AsyncTask<Void, Void, Void> { 

			private ProgressDialog _ProgressDialog;
			@Override
			protected void onPreExecute() { 
				// Shown before the request and dismissed first in onPostExecute, whatever the
				// outcome.
				_ProgressDialog=	ProgressDialog.show(SupportGroupFbFalse.this, "", "Loading", true);
			}
			protected Void doInBackground(Void... arg0) {
				try
				{
					PostMethodInterface commonPost=new CommonPostMethodBarriapp();
					
					// On failure this field keeps its previous value and the log line is skipped;
					// a null reply makes length() throw in onPostExecute, which lands in its catch
					// and shows the failure text.
					GetResponceForParse =commonPost.supportGroupForAddloin("42", email);
					
					Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
				}catch(Exception e)
				{
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				_ProgressDialog.dismiss();
				  try {
					  // Any non-empty reply counts as success and its content is not checked; a
					  // reply of "0" still sets checkresponse to 1 and shows the thank-you text.
					  if(GetResponceForParse.length()!=0){
						 // Set before the dialog is built, because its constructor reads the field
						 // at once.
						 checkresponse=1;
		                  dialogAddtoJointBtn = new DialogAddtoJointBtn(SupportGroupFbFalse.this, getString(R.id.dialog_txt));
		                  dialogAddtoJointBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		                  dialogAddtoJointBtn.show();
					  }
					  else{
						  checkresponse=0;
			                  dialogAddtoJointBtn = new DialogAddtoJointBtn(SupportGroupFbFalse.this, getString(R.id.dialog_txt));
			                  dialogAddtoJointBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			                  dialogAddtoJointBtn.show();
						  
							}
				} catch (Exception e) {
					checkresponse=0;
					dialogAddtoJointBtn = new DialogAddtoJointBtn(SupportGroupFbFalse.this, getString(R.id.dialog_txt));
	                  dialogAddtoJointBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	                  dialogAddtoJointBtn.show();
				}
			}
	}
		
	public class DialogAddtoJointBtn  extends Dialog implements android.view.View.OnClickListener{
	        Button  okButton,cancel;
	        TextView dialog_txt;
		    Context mcontext1;
	        
	        /**
	         * message is not used; the text comes from checkresponse.
	         */
	        public DialogAddtoJointBtn(Context context, String message) {
	            super(context);

	            mcontext1=context;
	            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	            setContentView(R.layout.dialog_appointment);
	            
	            okButton = (Button) findViewById(R.id.dialog_ok_btn);
	            dialog_txt = (TextView) findViewById(R.id.dialog_txt);
	            
	            // Each branch resets checkresponse to 0, so a dialog built later without setting
	            // it shows the failure text.
	            if(checkresponse==1){
	            	dialog_txt.setText("Thank you. You will receive an email to join our group. This can take a few days.");
	            	checkresponse=0;
	            }else if(checkresponse==2){
	            	dialog_txt.setText("Please enter valid email id");
	            	checkresponse=0;
	            }else{
	            	dialog_txt.setText("Failed Join Group");
	            	checkresponse=0;
	            }
	           
				okButton.setOnClickListener(new View.OnClickListener() {
	    			
	    			@Override
	    			public void onClick(View v) {
	    				// Shows the join section and hides the yes/no and email sections, then
	    				// closes the dialog and finishes this activity, returning to the previous
	    				// screen.
	    				add_join_ll_supportg.setVisibility(View.VISIBLE);
	    				yes_no_ll_supportg.setVisibility(View.GONE);
	    				email_ll_supportg.setVisibility(View.GONE);
	    				support_group_false_response_txtmsg.setText(R.string.facebook_txt);
	    				dismiss();
	    				finish();
	    				
	    			}
	    		});
	        }
		/**
		 * The OK button has its own listener, so this method runs only if something registers the
		 * dialog itself as a click listener.
		 */
		@Override
		public void onClick(View v) {
			
		}
	       
	}
		
}
