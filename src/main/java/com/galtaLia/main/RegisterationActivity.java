/*
 * Builds a registration screen that collects name, email, phone, start and target weight and a
 * four-step "journey" level, then registers the user with a web service. onCreate inflates the
 * form and wires three things: a text watcher that inserts dashes into the phone number, pointer
 * taps that move a locked SeekBar and set the level string, and a Continue handler that validates,
 * saves to PreferenceUtils and starts AsyncTaskRegistration. The registration result shows
 * DialogAllreadyExisttBtn, whose buttons either start AsyncTaskAllReadyExist to load the existing
 * account or open DashboardActivity. The fields filled on Continue are read later by both tasks,
 * and isUserRegistered must be set before that dialog is built.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.galtaLia.util.AppUtility;
import com.galtaLia.util.PreferenceUtils;
import com.galtaLia.util.flurry.FlurryEvent;
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.ParseInterface;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterationActivity extends BaseActivity {
	private LinearLayout ll_Parent;
	private LinearLayout ll_Doctor_intro;
	private LinearLayout ll_bottom;
	private RelativeLayout rl_child;
	private EditText editTextName, editTextEmail, editTextPhone, editTextStartWeight,editTextEndtWeight,editTextLastName;
	private Button btnContinue,okButton;
	private Dialog popupWindow;
	/**
	 * Filled from the form on Continue and read by both background tasks. update_register_id is
	 * sent as "1" only when the user agrees to be contacted, otherwise "0".
	 */
	private String nameStr = "", lastNameStr = "", emailStr = "", phoneStr = "", startWeightStr = "", targetWeightStr = "", update_register_id = "0", device_tocken = "";
	/**
	 * Level sent to the server as "25", "50", "75" or "100". It starts at "25" to match the first
	 * pointer and the bar's starting position.
	 */
	private String currentValueSeekbar = "25";
	private ImageView imgViewMyJourneyPointer1, imgViewMyJourneyPointer2, imgViewMyJourneyPointer3, imgViewMyJourneyPointer4;
	private ArrayList<String[]> GetResponceArray2 = new ArrayList<String[]>();
	private TextView dialog_txt;
	private SeekBar progressbar;
	/**
	 * dpiClassification holds the screen densityDpi set by getDensity and picks the bar position
	 * for each pointer. changeValue is the step the handler adds to the bar.
	 */
	private int total = 0,dpiClassification = 0,startPvalue = 25, changeValue = 38;
	/**
	 * flagKarser marks a pending deletion so the phone watcher does not add a dash. flagKarser1
	 * marks a deletion made from eight or nine characters so a later edit can re-place the second
	 * dash. isUserRegistered chooses the text and buttons of DialogAllreadyExisttBtn.
	 */
	private boolean flagKarser = false, flagKarser1 = false , isUserRegistered = false;
		private DialogAllreadyExisttBtn dialogAllreadyExisttBtn;
		/**
		 * Phone text length recorded at the end of the last text change, so at deletion time it
		 * still holds the length before the character is removed.
		 */
		private int postxt  = 0;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getDensity(this);
		
		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		
		rl_child = new RelativeLayout(this);
		// Inflated without a parent and then added to ll_Parent below, which is why the form
		// lookups that follow go through ll_Parent.
		rl_child = ((RelativeLayout) getLayoutInflater().inflate(R.layout.required_info, null));
		ll_bottom = (LinearLayout) findViewById(R.id.baseLinearLayout_bottom);
		
		ll_Doctor_intro = (LinearLayout) findViewById(R.id.Doctor_intro_LY_bottom_menu);
		
		ll_Parent.addView(rl_child);
		// The shared bottom menu is hidden and the intro menu shown, because btnContinue is looked
		// up in that intro menu.
		ll_bottom.setVisibility(View.GONE);
		ll_Doctor_intro.setVisibility(View.VISIBLE);
		
		editTextName = (EditText) ll_Parent.findViewById(R.id.required_info_nameEditText);
		editTextEmail = (EditText) ll_Parent.findViewById(R.id.required_info_emailEditText);
		editTextPhone = (EditText) ll_Parent.findViewById(R.id.required_info_phoneEditText);
		editTextStartWeight = (EditText) ll_Parent.findViewById(R.id.required_info_startEditText);
		editTextEndtWeight = (EditText) ll_Parent.findViewById(R.id.required_info_targettEditText);
		editTextLastName = (EditText) ll_Parent.findViewById(R.id.required_info_LastNmEditTexttt);
		
		imgViewMyJourneyPointer1 = (ImageView) ll_Parent.findViewById(R.id.my_journey_pointer1);
		imgViewMyJourneyPointer2 = (ImageView) ll_Parent.findViewById(R.id.my_journey_pointer2);
		imgViewMyJourneyPointer3 = (ImageView) ll_Parent.findViewById(R.id.my_journey_pointer3);
		imgViewMyJourneyPointer4 = (ImageView) ll_Parent.findViewById(R.id.my_journey_pointer4);
		
		btnContinue = (Button) findViewById(R.id.Doctor_intro_btn_Continue);
		
		// Dialog
		popupWindow = new Dialog(this, android.R.style.Theme_Translucent);
		// One dialog is built here and reused by every showDoalogPopUp call, which only swaps its
		// text.
		popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupWindow.setContentView(R.layout.dialog_appointment);
		
		progressbar = (SeekBar)ll_Parent.findViewById(R.id.progress);
		progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress));
		// Disabled so the bar cannot be dragged; only the four pointer taps move it. Starting at 2
		// keeps it at the first pointer, matching the default level "25".
		progressbar.setEnabled(false);
		progressbar.setClickable(false);
		progressbar.setProgress(2);
		
		// Tracks deletions so the dash auto-insertion in the phone field can adjust. A soft
		// keyboard sends no key events, so the text watcher below also runs it for a deletion.
		final View.OnKeyListener phoneDeleteListener = new View.OnKeyListener() {
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		          // postxt is the length before the deletion. From 4 (just after the first dash)
		          // flagKarser stays set so the watcher does not put the dash back. From 8 or 9
		          // flagKarser1 is also set, for the second dash. From 1, 2, 5, 6 or 7 flagKarser
		          // is cleared again.
		          if (keyCode == KeyEvent.KEYCODE_DEL) {
		          flagKarser = true;
		          if(postxt == 9)
		        	  flagKarser1 = true;
		          if(postxt == 8)
		        	  flagKarser1 = true;
		          if(postxt == 7)
		          	  {flagKarser = false;
		        	  flagKarser = false;
		        	  }
		          if(postxt == 6)
		        	  {flagKarser = false;
		        	  }
		          if(postxt == 4)
		        	  flagKarser = true;
		          if(postxt == 5)
		        	  flagKarser = false;
		          if(postxt == 1)
		        	  flagKarser = false;
		          if(postxt == 2)
		        	  flagKarser = false;
		          }
		        return false;
		    }
		};
		editTextPhone.setOnKeyListener(phoneDeleteListener);
		
		
		// Formats the phone number as XXX-XXX-XXXX while typing
		TextWatcher mTextEditorWatcher = new TextWatcher() {
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){
		    	// Fewer characters replacing more means a deletion, so the key listener logic runs
		    	// here as well; that logic ignores the null event.
		    	if (after < count)
		    		phoneDeleteListener.onKey(editTextPhone, KeyEvent.KEYCODE_DEL, null);
		    }

		    public void onTextChanged(CharSequence s, int start, int before,int count){
		    }

		    public void afterTextChanged(Editable s) {
		    	
		    	// postxt is updated first so the key listener sees this length on the next
		    	// deletion. The setText calls below re-enter this method with the longer text.
		    	postxt = editTextPhone.getText().length();
			    // Third digit typed: "555" becomes "555-" with the cursor after the dash at 4.
			    // When the dash itself was just deleted (flagKarser set), no dash is added and the
			    // cursor stays at 3.
			    if(editTextPhone.getText().length() == 3){
			    	String tmp_txt = editTextPhone.getText().toString();
			    	
			    	if(!flagKarser){
			    		editTextPhone.setText(s+"-");
			    		flagKarser = false;
			    	 }
			    	int tmp = s.length() + 1 ;
			    	
			    	if(flagKarser){
			    		editTextPhone.setSelection(tmp-1);
			    		flagKarser = false;
			    	}
			    	else {
			    		editTextPhone.setSelection(tmp);
			    		flagKarser = false;
			    	}
			    	
			    	
			    }
			    else if(editTextPhone.getText().length() == 7){
			    	
			    	
			    	// Same step for the second dash: "555-123" becomes "555-123-" with the cursor
			    	// at 8, unless this length was reached by a deletion.
			    	if(!flagKarser){
			    		editTextPhone.setText(s+"-");
			    		flagKarser = false;
			    	 }
			    	int tmp = s.length() + 1 ;
			    	
			    	if(flagKarser){
			    		flagKarser = false;
			    		editTextPhone.setSelection(tmp-1);
			    	}
			    	else {
			    		editTextPhone.setSelection(tmp);
			    		flagKarser = false;
			    	}
			    }
			    
			    else {
			    	 // After a deletion from eight or nine characters, the following edits are
			    	 // checked against the second dash. For example, typing back to 8 characters
			    	 // as "555-1234" puts a dash before the last digit to give "555-123-4".
			    	 if(flagKarser1){
				    	if(postxt == 6){
				    		flagKarser1 = false;
				    	}
				    	else if(postxt == 8){
				    		flagKarser1 = false;
				    		if(!flagKarser){
				    			 String sss = editTextPhone.getText().toString();
				        		 String subsss = sss.substring(0,sss.length() - 1);
				        		 String subsss2 = sss.substring(sss.length()-1,sss.length());
				        		 editTextPhone.setText(subsss+'-'+subsss2);
				    			 int tmp = editTextPhone.length();
						    	 editTextPhone.setSelection(tmp);
						    	 
						    	
				    		}
				    		else{
				    			 int tmp = editTextPhone.length();
						    	 editTextPhone.setSelection(tmp);
				    		}
				    	}
				    	else if(postxt == 6){
				    		flagKarser1 = false;
							 int tmp = editTextPhone.length();
					    	 editTextPhone.setSelection(tmp);
				    	}
				    	else if(postxt == 9)
				    	{
				    		  flagKarser1 = false;
							  int tmp1 = editTextPhone.length();
					    	  editTextPhone.setSelection(tmp1);
				    	}
				    	else{
				    		// Any other length here also gets a dash before the last character
				    		// with the cursor at the end, for example "5551" becomes "555-1".
				    		flagKarser1 = false;
				    		 String sss = editTextPhone.getText().toString();
			        		 String subsss = sss.substring(0,sss.length() - 1);
			        		 String subsss2 = sss.substring(sss.length()-1,sss.length());
			        		 editTextPhone.setText(subsss+'-'+subsss2);
			        		 int tmp = editTextPhone.length();
					    	 editTextPhone.setSelection(tmp);
				    	}
				    		 
				     }
			    	 else{
			    	 // With no pending second-dash fix, a still-set deletion mark at four
			    	 // characters puts a dash before the last one, so "5551" becomes "555-1".
			    	 if(postxt == 4 && flagKarser){
			    			 flagKarser = false;
			    			 String sss = editTextPhone.getText().toString();
			        		 String subsss = sss.substring(0,sss.length() - 1);
			        		 String subsss2 = sss.substring(sss.length()-1,sss.length());
			        		 editTextPhone.setText(subsss+'-'+subsss2);
			        			int tmp = editTextPhone.length();
						    	 editTextPhone.setSelection(tmp);
			    	 
			    	}
			    	 }
			    	 // Clears the deletion mark so the next change counts as typing unless the key
			    	 // listener sets it again.
			    	 flagKarser = false;
			    }
			}
		};
		
		editTextPhone.addTextChangedListener(mTextEditorWatcher);
		
		
		// Each pointer sets a fixed bar position, varied by densityDpi class, and the level
		// string. If dpiClassification is 0 or any unlisted density, the final else branch
		// applies.
		imgViewMyJourneyPointer1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dpiClassification == DisplayMetrics.DENSITY_LOW)
					progressbar.setProgress(3);
				else{
				startPvalue = 0;
				progressbar.setProgress(startPvalue);
				}
				currentValueSeekbar = "25";
			}
		});
		
		imgViewMyJourneyPointer2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				if (dpiClassification == DisplayMetrics.DENSITY_LOW)
					progressbar.setProgress(28);
				else if (dpiClassification == DisplayMetrics.DENSITY_MEDIUM)
					progressbar.setProgress(29);
				else if (dpiClassification == DisplayMetrics.DENSITY_HIGH)
					progressbar.setProgress(29);
				else if (dpiClassification == DisplayMetrics.DENSITY_XHIGH)
					progressbar.setProgress(29);
				else if (dpiClassification == DisplayMetrics.DENSITY_XXHIGH)
					progressbar.setProgress(29);
				else{
				startPvalue = 30;
				progressbar.setProgress(startPvalue - 1);
				}
				
				currentValueSeekbar = "50";
			}
		});
		
		imgViewMyJourneyPointer3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				if (dpiClassification == DisplayMetrics.DENSITY_LOW)
					progressbar.setProgress(63);
				else if (dpiClassification == DisplayMetrics.DENSITY_MEDIUM)
					progressbar.setProgress(64);
				else if (dpiClassification == DisplayMetrics.DENSITY_HIGH)
					progressbar.setProgress(65);
				else if (dpiClassification == DisplayMetrics.DENSITY_XHIGH)
					progressbar.setProgress(65);
				else if (dpiClassification == DisplayMetrics.DENSITY_XXHIGH)
					progressbar.setProgress(65);
				else
					progressbar.setProgress(63);
				currentValueSeekbar = "75";
			}
		});
		
		imgViewMyJourneyPointer4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dpiClassification == DisplayMetrics.DENSITY_HIGH)
					progressbar.setProgress(101);
				else {
				startPvalue = 100;
				progressbar.setProgress(startPvalue);
				}
				currentValueSeekbar = "100";
			}
		});
		
		btnContinue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// A bar left exactly at 30, 60 or 90 overrides the level from the last pointer
				// tapped.
				int prog = progressbar.getProgress();
				
				if (prog == 60 )
					currentValueSeekbar = "75";
					if (prog == 30)
					currentValueSeekbar = "50";
					if (prog == 90)
					currentValueSeekbar = "100";
				
				Double startWeightVal = 0.0;
				Double targetWeightVal = 0.0;
				
				nameStr = editTextName.getText().toString();
				lastNameStr = editTextLastName.getText().toString();
				emailStr = editTextEmail.getText().toString();
				phoneStr = editTextPhone.getText().toString();
				startWeightStr = editTextStartWeight.getText().toString().trim();
				targetWeightStr = editTextEndtWeight.getText().toString().trim();
				
				try {
					// Parsed from the untrimmed text. A blank or non-numeric entry throws and
					// leaves the value at 0.0, which the checks below reject as not above 1.0. If
					// only the target fails, the start value is kept.
					startWeightVal = Double.parseDouble(editTextStartWeight.getText().toString());
					targetWeightVal = Double.parseDouble(editTextEndtWeight.getText().toString());
				} catch (Exception e) {
				}
				
				final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
				
				// Blank name, last name, email and phone get placeholder values so they pass
				// validation. The consent handler later treats these placeholders as missing.
				if (nameStr.equalsIgnoreCase(""))
					nameStr = "FirstName";
					
					if (lastNameStr.equalsIgnoreCase(""))
					lastNameStr = "LastName";
					
				if (emailStr.equalsIgnoreCase(""))
					emailStr = "email@mailinator.com";
					
					if (phoneStr.equalsIgnoreCase(""))
					phoneStr = "000-000-0000";
				
				// Checks run in order and only the first failure is shown. A first name of 35 or
				// more characters or a last name of 20 or more is rejected, and then the email
				// must match Patterns.EMAIL_ADDRESS.
				if (nameStr.length() >= 35){
					showDoalogPopUp("First name does not exist");
				}
				 else if (lastNameStr.length() >= 20){
					showDoalogPopUp("Last name does not exist");
				}
				 else if (!emailPattern.matcher(emailStr).matches()){
					showDoalogPopUp("Please enter valid email id");
				}
				
				else if (phoneStr.length() >= 7 && phoneStr.length() <= 15 ) {
					// Reached only for a phone of 7 to 15 characters counting dashes, so
					// "555-1234" (8) and the placeholder "000-000-0000" (12) pass. Weights must be
					// above 1.0 and the target strictly below the start: 200 and 180 pass, 200 and
					// 200 do not.
					if (phoneStr.equalsIgnoreCase("0000000000"))
						showDoalogPopUp("Does not exist phone number");
				 else if (startWeightStr.equalsIgnoreCase("") || startWeightVal <= 1.0)
					 showDoalogPopUp("Please enter starting weight");
				else if (targetWeightStr.equalsIgnoreCase("") || targetWeightVal <= 1.0)
					showDoalogPopUp("Please enter target weight");
				else if ("42".equalsIgnoreCase(""))
					showDoalogPopUp("Clinic id is not null");
				else if (targetWeightVal >= startWeightVal)
					showDoalogPopUp("Target weight cannot be greater.");
				else {
					
					//hide the Key Board it not lock the screen
					InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				    // Name, email and phone are saved before any network call, so they stay stored
				    // even if registration then fails.
				    imm.hideSoftInputFromWindow(btnContinue.getWindowToken(), 0);
				    
				    //save values in PreferenceUtils file
					PreferenceUtils.setUserName(RegisterationActivity.this, nameStr);
					PreferenceUtils.setUserLastName(RegisterationActivity.this, lastNameStr);
					PreferenceUtils.setUserEmail(RegisterationActivity.this, emailStr);
					PreferenceUtils.setUserPhone(RegisterationActivity.this, phoneStr);
					
					// Progress under 5 means the first pointer (0 or 3) or the untouched start
					// value 2. Only then is the contact question asked; otherwise registration
					// runs at once with update_register_id "0".
					if (progressbar.getProgress() < 5){
						
				    	 FlurryAgent.logEvent(FlurryEvent.CONSIDERING_SURGERY_INFO);
					alertBuilder_OnLineSeminar
					.setMessage("It looks like you are considering weight loss surgery. Can we contact you regarding our services?");
						alertBuilder_OnLineSeminar.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
							int which) {
								
								// Agreeing sends "1", but registration runs only if a real name,
								// email and phone were entered. With any placeholder still in
								// place the user is asked to fill them and nothing is sent, though
								// the event is still logged.
								update_register_id = "1";
						
								if (!nameStr.equalsIgnoreCase("") && !nameStr.equalsIgnoreCase("FirstName") && !emailStr.equalsIgnoreCase("") && !emailStr.equalsIgnoreCase("email@mailinator.com") && !phoneStr.equalsIgnoreCase("")  && !phoneStr.equalsIgnoreCase("000-000-0000")) {
									
									if (AppUtility.isConnectivityAvailable(RegisterationActivity.this))
										new AsyncTaskRegistration().execute();
									else
										AppUtility.showDoalogPopUp(RegisterationActivity.this, "The application requires working internet connection.");
							
								} else
									showDoalogPopUpregisterDetails( RegisterationActivity.this, "Please enter yout First Name, Email and Phone Number so that we can contact you.");
							
								FlurryAgent.logEvent(FlurryEvent.PLEASE_CONATCT_ME);
							}
						});

						alertBuilder_OnLineSeminar.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
									
								// Declining still registers, with "0".
								update_register_id = "0";
							
								if(AppUtility.isConnectivityAvailable(RegisterationActivity.this))
									new AsyncTaskRegistration().execute();
								else
								AppUtility.showDoalogPopUp(RegisterationActivity.this, "The application requires working internet connection.");
							}
						});
		
						alertBuilder_OnLineSeminar.show();
						}
						else{
							update_register_id = "0";
							if (AppUtility.isConnectivityAvailable(RegisterationActivity.this))
								new AsyncTaskRegistration().execute();
							else
								AppUtility.showDoalogPopUp(RegisterationActivity.this, "The application requires working internet connection.");
							}

						}
					} else
					showDoalogPopUp("Please enter phone number in 7 to 15 digits");
					}
		});
	}
	
	// To: show the message
	protected void showDoalogPopUp(String messageStr) {
		// The shared dialog is shown first and then its text set. The OK listener is replaced on
		// every call and only dismisses the dialog.
		popupWindow.show();

		okButton = (Button) popupWindow.findViewById(R.id.dialog_ok_btn);
		dialog_txt = (TextView) popupWindow.findViewById(R.id.dialog_txt);
		dialog_txt.setText(messageStr);

		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
	}
	
		/**
		 * Stores the display's densityDpi in dpiClassification as a side effect, which the pointer
		 * handlers depend on, and returns a bucket name. A densityDpi up to 120 gives "ldpi", up
		 * to 160 gives "mdpi", and anything higher gives "hdpi". A non-Activity context returns
		 * "hdpi" and leaves dpiClassification at 0.
		 */
		private String getDensity(Context ctx)
		{
			String density = ""; 
			DisplayMetrics metrics = new DisplayMetrics();
			
			if(!(ctx instanceof Activity))
			density = "hdpi";
			else
			{
				Activity ac = (Activity) ctx;
				ac.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				
				DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
				dpiClassification = dm.densityDpi;
				
			if (metrics.densityDpi <= metrics.DENSITY_LOW)
				density = "ldpi";
			else if(metrics.densityDpi <= metrics.DENSITY_MEDIUM)
				density = "mdpi";
			else
				density = "hdpi";
	}
			return density;
			}
		
		
		/**
		 * Static so any Activity can show a non-cancelable alert whose Ok button only closes it.
		 */
		public static void showDoalogPopUpregisterDetails(Activity currentActivity, String messageStr) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);

			// set title
			alertDialogBuilder.setTitle("Harbor Health");

			// set dialog message
			alertDialogBuilder.setMessage(messageStr)
			.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// if this button is clicked, just close
				// the dialog box and do nothing
				dialog.cancel();
			}
			});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
			}
		
		
		/**
		 * Inner class, so it reads the activity's fields as they are when doInBackground runs. Any
		 * exception in the request or parsing is swallowed, leaving mResponseStr and
		 * mResponceArray empty. onPostExecute then fails to parse JSON, logs the error and only
		 * closes the progress dialog.
		 */
		class AsyncTaskRegistration extends AsyncTask<Void, Void, Void> {
			private ProgressDialog mProgressDialog;
			private PostMethodInterface mCommonPost;
			private String mResponseStr = "";
			private ArrayList<String[]> mResponceArray = new ArrayList<String[]>();

			@Override
			protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(RegisterationActivity.this, "",getResources().getString(R.string.loading), true);
			}

			@Override
			protected Void doInBackground(Void... params) {
			try {
				mCommonPost = new CommonPostMethodBarriapp();
				// Sends the form values, the level string and the consent flag; the first argument
				// is passed as given.
				mResponseStr = mCommonPost.registerUser("42", nameStr, lastNameStr, emailStr, phoneStr, startWeightStr, targetWeightStr, currentValueSeekbar, "android", device_tocken, update_register_id);
				ParseInterface commonMethodPars = new AldaLorParser();
				mResponceArray = commonMethodPars.getRegistrationModelParse(mResponseStr);
				Log.d("Web_Response", mResponseStr);
			} catch (Exception e) {
				
			}

			return null;
			}

			protected void onPostExecute(Void result) {

				try {
					// The "msg" field of the "response" object decides the outcome. Only the text
					// "Email already exist", ignoring case, counts as an existing account.
					JSONObject myjson = new JSONObject(mResponseStr);
					JSONObject temp =  myjson.getJSONObject("response");
					if(temp.getString("msg").equalsIgnoreCase("Email already exist"))
					{
						isUserRegistered = false;
						// The placeholder for a blank email is no one's account, so it is not
						// offered to continue with; the user is asked for an email instead.
						if (emailStr.equalsIgnoreCase("email@mailinator.com"))
							showDoalogPopUp("Please enter valid email id");
						else {
						dialogAllreadyExisttBtn = new DialogAllreadyExisttBtn(RegisterationActivity.this, getString(R.string.appointment_dialog_text1));
						dialogAllreadyExisttBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
						dialogAllreadyExisttBtn.show();
						}
					}
					else
					{
                      // Any other message with a non-empty parse result counts as success. The
                      // name comes from index 3 and the user ID from index 2 of the first parsed
                      // row, and the weights come from the form. An empty result shows nothing.
                      if (mResponceArray.size() > 0) {
                    	  PreferenceUtils.setUserName(RegisterationActivity.this, mResponceArray.get(0)[3]);
	  						PreferenceUtils.setUserLastName(RegisterationActivity.this, lastNameStr);
							PreferenceUtils.setUserID(RegisterationActivity.this, mResponceArray.get(0)[2]);
							PreferenceUtils.setUserStartWeight(RegisterationActivity.this, startWeightStr);
							PreferenceUtils.setUserTargetWeight(RegisterationActivity.this, targetWeightStr);
							
							// Set before the dialog is constructed, because its constructor reads
							// this flag to choose the success text and the Done button.
							isUserRegistered = true;
							dialogAllreadyExisttBtn = new DialogAllreadyExisttBtn(RegisterationActivity.this, getString(R.string.appointment_dialog_text1));
							dialogAllreadyExisttBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
							dialogAllreadyExisttBtn.show();
						}
					}

				} catch (Exception e) {
					Log.e("Error", " In AsyncTaskRegistration :: onPostExecute "+ e.toString());
				}
				// Outside the try so the progress dialog closes whether parsing succeeded or
				// threw.
				mProgressDialog.dismiss();
			}
		}
	
/**
 * Started from the Yes button of DialogAllreadyExisttBtn to fetch the existing account by email.
 * Errors in the request are swallowed the same way as in AsyncTaskRegistration.
 */
private class AsyncTaskAllReadyExist extends AsyncTask<Void, Void, Void> {
	private ProgressDialog mProgressDialog;
	private PostMethodInterface mPommonPost;
	private String mResponseStr = "";

	@Override
	protected void onPreExecute() {
		mProgressDialog = ProgressDialog.show(RegisterationActivity.this, "",getResources().getString(R.string.loading), true);
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			mPommonPost = new CommonPostMethodBarriapp();
			mResponseStr = mPommonPost.allReadyExistgetUser("42", emailStr,/* email */device_tocken, "android");
			Log.d("Web_Response", mResponseStr);
		} catch (Exception e) {
		}

		return null;
	}

			@Override
			protected void onPostExecute(Void result) {
			// Dismissed first, so the progress dialog closes even when the response cannot be
			// parsed.
			mProgressDialog.dismiss();

			try {
				JSONObject myjson = new JSONObject(mResponseStr);
				JSONObject temp =  myjson.getJSONObject("response");
				// Unlike registration, this response is read from "message" and compared
				// case-sensitively with "success". Any other value leaves the user on this screen
				// with no message. On success the server's first name and user ID are stored with
				// the form's weights and the dashboard opens.
				String str = temp.getString("message");
				if(str.equals("success"))
				{
					PreferenceUtils.setUserName(RegisterationActivity.this, temp.getString("first_name"));
					PreferenceUtils.setUserID(RegisterationActivity.this, temp.getString("user_id"));
					PreferenceUtils.setUserStartWeight(RegisterationActivity.this, startWeightStr);
					PreferenceUtils.setUserTargetWeight(RegisterationActivity.this, targetWeightStr);
					
					startActivity(new Intent(RegisterationActivity.this, DashboardActivity.class));
					finish();
				}
			} catch (Exception e) {
				Log.e("Error", " In YourAsyncTaskSeminarEmail :: doInBackground "+ e.toString());
			}
			
		}
	}

	/**
	 * Each message adds 25 to total and moves the bar forward by changeValue (38).
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		total = total + 25;
		progressbar.incrementProgressBy(changeValue);
		}
	};
		
		/**
		 * Its layout depends on isUserRegistered at construction. True shows "Registration
		 * Successful" with only Done visible; false shows the existing-account question with Yes
		 * and No.
		 */
		public class DialogAllreadyExisttBtn extends Dialog implements
		android.view.View.OnClickListener {
		Button btnOk;
		Button btnCancel;
		TextView txtDialog;
		Button btnDone;

		public DialogAllreadyExisttBtn(Context context, String message1) {
			super(context);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.dialog_invitation);
			setCancelable(false);
			btnOk = (Button) findViewById(R.id.invitation_dialog_yes_btn);
			btnCancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
			txtDialog = (TextView) findViewById(R.id.invitation_dialog_txt);
			btnDone = (Button) findViewById(R.id.invitation_dialog_ok_btn);
			btnDone.setText("Done");
			if(isUserRegistered)
			{
				txtDialog.setText("Registration Successful");
				btnOk.setVisibility(View.GONE);
				btnCancel.setVisibility(View.GONE);
				btnDone.setVisibility(View.VISIBLE);
			}
			else{
				txtDialog.setText("Account already exists. Do you want to continue?");
			}

			btnOk.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					dismiss();
					// Dismissed before the task starts, so only the task's progress dialog is on
					// screen while the account is fetched.
					new AsyncTaskAllReadyExist().execute();

				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dismiss();
					
				}
			});
			btnDone.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dismiss();
					startActivity(new Intent(RegisterationActivity.this, DashboardActivity.class));
					// finish removes this screen, so Back from the dashboard does not return to
					// the form.
					finish();
					
				}
			});

		}

		@Override
		public void onClick(View v) {

		}
	}
}
