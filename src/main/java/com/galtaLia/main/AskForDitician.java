/*
 * Shows one dietitian's profile, passed in as an eleven-element string array extra, and lets the
 * user read the about text or address, call, email, or add the dietitian to the device contacts.
 * onCreate adds this screen's layout into the base activity's container, wires every click
 * listener, and then parses the extra into a single Ditician_Bean held at index 0 of
 * GetResponceArray, which every listener and dialog reads. The call and mail controls share one
 * confirmation dialog whose prompt and action come from the flagg field, set just before the
 * dialog is built. Adding a contact builds a ContactsContract batch and reports the outcome
 * through a result dialog driven by checkrespo, whose OK button finishes the activity.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.galtaLia.objModel.Ditician_Bean;
import com.galtaLia.util.AppUtility;
import com.galtaLia.util.ImageLoader;
import com.galtaLia.util.flurry.FlurryEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseActivity must supply a layout containing baseLinearLayout, because this screen never calls
 * setContentView and instead adds its own layout into that container.
 */
@SuppressLint("DefaultLocale")
public class AskForDitician extends BaseActivity {

	private TextView txtViewName, txtViewDesignation, txtViewClinicname,txtViewLoc;
	private ImageView imgViewDoc;
	String GetResponceForParse = null;
	/**
	 * Holds the dietitian shown, and every reader uses only index 0. It is null until the end of
	 * onCreate, so each listener checks for null and for an empty list. The failure paths append a
	 * blank Ditician_Bean, which leaves index 0 unchanged.
	 */
	ArrayList<Ditician_Bean> GetResponceArray = null;
	private LinearLayout llContent;
	private LinearLayout llView_Call, llView_Mail, llView_Address, llView_About,
			ll_AllImgBg;
	private Button btnViewAddToContact, btnViewAddress, btnViewMail, btnViewAskMe,
			btnViewCall, btnViewAbout;
	private DialogForCall mdialog;
	private DialogForAppointmentOkBtn addToContactOkBtn;
	Button diticien_layoutLY_btnAddToContact,diticien_layout_LY_btnAskMe;
	private WebView webViewAbout;
	/**
	 * Recreated on every call or mail tap, so that its constructor reads the flagg value set by
	 * that tap.
	 */
	DialogForEMailOkBtnAskDietician dialogForEMailOkBtnAskDietician;
	AlertDialog.Builder alertbox1;
	/**
	 * Selects the action of DialogForEMailOkBtnAskDietician: true means call the phone number and
	 * false means email. It must be set before the dialog is constructed, because the constructor
	 * picks the prompt from it, and the dialog reads it again when OK is pressed.
	 */
	boolean flagg = false;
	private ImageLoader imageloader;
	/**
	 * A value of 1 tells the next DialogForAppointmentOkBtn that the contact insert succeeded, and
	 * any other value reports failure. It must be set before that dialog is constructed.
	 */
	int checkrespo = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are looked up only after the inflated layout has been added to the container,
		// because the activity's findViewById searches only the attached hierarchy.
		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		llContent
				.addView((RelativeLayout) getLayoutInflater().inflate(
						R.layout.askfor_ditician, null));

		txtViewName = (TextView) findViewById(R.id.contact_doctor_layout_doctorname);
		txtViewDesignation = (TextView) findViewById(R.id.contact_doctor_layout_doctordesignation);
		txtViewClinicname = (TextView) findViewById(R.id.contact_doctor_layout_doctorclinicname);
		imgViewDoc = (ImageView) findViewById(R.id.contact_doctor_layout_1mageView);
		ll_AllImgBg = (LinearLayout) findViewById(R.id.contact_doctor_layout_user_allImageBase);
		llView_Call = (LinearLayout) findViewById(R.id.contact_doctor_layout_callImageView);
		llView_Mail = (LinearLayout) findViewById(R.id.contact_doctor_layout_mailImageView);
		llView_Address = (LinearLayout) findViewById(R.id.contact_doctor_layout_addressImageView);
		llView_About = (LinearLayout) findViewById(R.id.contact_doctor_layout_userImageView);

		btnViewMail = (Button) findViewById(R.id.contact_doctor_layout_mailBtn);
		btnViewCall = (Button) findViewById(R.id.contact_doctor_layout_callBtn);
		btnViewAbout = (Button) findViewById(R.id.contact_doctor_layout_userBtn);
		btnViewAddress = (Button) findViewById(R.id.contact_doctor_layout_addressBtn);
		webViewAbout = (WebView) findViewById(R.id.contact_doc_AboutUsView);
		webViewAbout.setBackgroundColor(Color.parseColor("#f9f9f9"));
		txtViewLoc = (TextView) findViewById(R.id.contact_doc_locationView);
		// The location text starts hidden, so the about web view is the panel shown by default.
		txtViewLoc.setVisibility(View.GONE);
		diticien_layout_LY_btnAskMe = (Button) findViewById(R.id.diticien_layout_LY_btnAskMe);

		diticien_layoutLY_btnAddToContact = (Button) findViewById(R.id.diticien_layoutLY_btnAddToContact);
		imageloader= new ImageLoader(getApplicationContext());

        // this button show doctor location here we install code for address of doctor
		btnViewAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				webViewAbout.setVisibility(View.GONE);
				txtViewLoc.setVisibility(View.VISIBLE);
				if (GetResponceArray != null) {
					if (GetResponceArray.size() > 0) {
						String strloc = GetResponceArray.get(0).getAddress();
						String strcitiloc = GetResponceArray.get(0).getCity();
						String strpinloc = GetResponceArray.get(0).getPin();
						txtViewLoc.setText(Html.fromHtml(strloc+"<br>"+strcitiloc+ " " +strpinloc));

					}
				}

				// The location-selected background is applied even when there is no data to show.
				ll_AllImgBg
						.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);
			}
		});

		// Behaves the same as btnViewAddress, for taps on the surrounding address container.
		llView_Address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				webViewAbout.setVisibility(View.GONE);
				txtViewLoc.setVisibility(View.VISIBLE);
				if (GetResponceArray != null) {
					if (GetResponceArray.size() > 0) {
						String strloc = GetResponceArray.get(0).getAddress();
						String strcitiloc = GetResponceArray.get(0).getCity();
						String strpinloc = GetResponceArray.get(0).getPin();
						txtViewLoc.setText(Html.fromHtml(strloc+"<br>"+strcitiloc+ " " +strpinloc));
					}
				}
				ll_AllImgBg
						.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);
			}
		});

        //this button show about us information here we install code for about of ask dietician
		llView_About.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				txtViewLoc.setVisibility(View.GONE);
				webViewAbout.setVisibility(View.VISIBLE);
				// Unlike the address handlers, the about handlers change the background only when
				// there is data. A null base URL makes the web view treat the about field as
				// inline HTML decoded as UTF-8.
				if(GetResponceArray != null && GetResponceArray.size() > 0){
					webViewAbout.loadDataWithBaseURL(null, GetResponceArray.get(0).getAbout(), "text/html", "utf-8", null);
					ll_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);
				}

			}
		});
		
		//this button show about us information here we install code for about of ask dietician
		btnViewAbout.setOnClickListener(new View.OnClickListener() {
			// Does the same as the llView_About handler, for the about button itself.
			@Override
			public void onClick(final View v) {
				txtViewLoc.setVisibility(View.GONE);
				webViewAbout.setVisibility(View.VISIBLE);
				if(GetResponceArray != null && GetResponceArray.size() > 0){
					webViewAbout.loadDataWithBaseURL(null, GetResponceArray.get(0).getAbout(), "text/html", "utf-8", null);
					ll_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);
				}
			}
		});
		
		// Sets flagg to true before building the dialog, so the dialog asks "Call <phone>?". This
		// path shows the dialog without checking connectivity first.
		btnViewCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flagg = true;
				
				if(GetResponceArray!=null)
					if(GetResponceArray.size()>0)
					{
						
						dialogForEMailOkBtnAskDietician = new DialogForEMailOkBtnAskDietician(AskForDitician.this, getString(R.string.appointment_dialog_text1));
						dialogForEMailOkBtnAskDietician.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
						dialogForEMailOkBtnAskDietician.show();
					}
				
			}
		});

		llView_Call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When there is no connection, only the popup appears and flagg keeps its previous
				// value.
				if (AppUtility.isConnectivityAvailable(AskForDitician.this)) {
					flagg = true;
					
					if(GetResponceArray!=null)
						if(GetResponceArray.size()>0)
						{
							dialogForEMailOkBtnAskDietician = new DialogForEMailOkBtnAskDietician(AskForDitician.this, getString(R.string.appointment_dialog_text1));
							dialogForEMailOkBtnAskDietician.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
							dialogForEMailOkBtnAskDietician.show();
						}
					
				} else {
					AppUtility
							.showDoalogPopUp(AskForDitician.this,
									"The application requires working internet connection.");
				}

			}
		});

		// Both the mail container and the mail button set flagg to false, so the shared dialog
		// offers email instead of a call.
		llView_Mail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				flagg = false;
				
				if(GetResponceArray!=null)
					if(GetResponceArray.size()>0)
					{
						dialogForEMailOkBtnAskDietician = new DialogForEMailOkBtnAskDietician(AskForDitician.this, getString(R.string.appointment_dialog_text1));
						dialogForEMailOkBtnAskDietician.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
						dialogForEMailOkBtnAskDietician.show();
					}
				
			}
		});

		btnViewMail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flagg = false;
				
				if(GetResponceArray!=null)
					if(GetResponceArray.size()>0)
					{
						dialogForEMailOkBtnAskDietician = new DialogForEMailOkBtnAskDietician(AskForDitician.this, getString(R.string.appointment_dialog_text1));
						dialogForEMailOkBtnAskDietician.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
						dialogForEMailOkBtnAskDietician.show();
					}
				
			}
		});
		// Opens a mail app directly, without the confirmation dialog. The Flurry event is logged
		// on every tap, whether or not a connection exists or a mail app is found.
		diticien_layout_LY_btnAskMe.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
               if(AppUtility.isConnectivityAvailable(AskForDitician.this))
               {
				if(GetResponceArray!=null)
					if(GetResponceArray.size()>0)
					{

						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.setType("text/plain");
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ GetResponceArray.get(0).getEmail()});
						// For a first name of "Ann" the subject becomes "Ask Ann A Question".
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ask "+GetResponceArray.get(0).getFirst_name()+" A Question");
						emailIntent.putExtra(Intent.EXTRA_TEXT, "Enter Your Question Here");


						// pick a mail client directly; nothing is started when none is found
						List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
						ResolveInfo best = null;
						// Keeps the last match whose activity class name, lower-cased, contains
						// "mail", so when several mail apps qualify, the one listed last is used.
						for(ResolveInfo info : matches)
							if (info.activityInfo.name.toLowerCase().contains("mail")) best = info;
						if (best != null) {
							emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
							startActivity(emailIntent);
						}

					}
               } else {
					AppUtility.showDoalogPopUp(AskForDitician.this, "The application requires working internet connection.");
				}
               FlurryAgent.logEvent(FlurryEvent.Ask_A_Question_from_Dietitian);
			}
		});
		// Writes the dietitian into the device contacts as one batch, then shows the result
		// dialog. A first name that is empty, or any exception before the batch is applied, shows
		// the failure dialog instead.
		diticien_layoutLY_btnAddToContact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(GetResponceArray!=null)
					if(GetResponceArray.size()>0)
					{

						try {
							// An empty first name counts as no data: checkrespo is set to 0, the
							// failure dialog is shown, and nothing is written. A null first name
							// throws here, and the outer catch does the same.
							if(GetResponceArray.get(0).getFirst_name().equals(""))
							{
								checkrespo = 0;
								addToContactOkBtn = new DialogForAppointmentOkBtn(AskForDitician.this, getString(R.string.appointment_dialog_text1));
									addToContactOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
								
									addToContactOkBtn.show();
									// Appends a blank bean. Index 0, which every reader uses, is
									// not changed.
									GetResponceArray.add(new Ditician_Bean());
							}
							else if(GetResponceArray.get(0).getFirst_name().equals("")){
								checkrespo = 0;
								addToContactOkBtn = new DialogForAppointmentOkBtn(AskForDitician.this, getString(R.string.appointment_dialog_text1));
									addToContactOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
								
									addToContactOkBtn.show();
									GetResponceArray.add(new Ditician_Bean());
							}
							else{

							// split the address at its commas into street, city and the rest; an address
							// with fewer than two commas is all street
							String strloc = null;
							try {
								strloc = GetResponceArray.get(0).getAddress().substring(0,GetResponceArray.get(0).getAddress().indexOf(","));
							}catch (Exception e){
							}
							// Each step below swallows its own exception, so a missing comma
							// leaves a null or 0 and the later steps fall back. For "12 Main St,
							// Pune, MH": strloc is "12 Main St", j is 11, strzipaddress is " Pune,
							// MH", strcitiloc is " Pune", k is 17 and laststecity is " MH". The
							// street is stored as "12 Main St ,  Pune" and the city as " MH".
							int  j = 0;
							// When strloc is null, the NullPointerException is swallowed and j
							// stays 0, so strzipaddress becomes the whole address.
							try {
								j = (strloc.length()+1);
							}catch (Exception e){
							}
							String strzipaddress=null;
							try {
								strzipaddress = GetResponceArray.get(0).getAddress().substring(j, GetResponceArray.get(0).getAddress().length());
							}catch (Exception e){
							}
							String strcitiloc = null;
							try {
								strcitiloc =  strzipaddress.substring(0,strzipaddress.indexOf(","));
							}catch (Exception e){
							}

							// k stays 0 when strcitiloc is null, so laststecity is then the whole
							// address. The address row then uses the whole address as the street
							// and sets no city.
							int k =0;
							try {
								 k =  strcitiloc.length()+j+1;
							}catch (Exception e){
							}

							String laststecity=null;
							try {
								laststecity = GetResponceArray.get(0).getAddress().substring(k, GetResponceArray.get(0).getAddress().length());
							}catch (Exception e){
							}

							// Operation 0 inserts the raw contact with a null account type and
							// name. Every later row uses withValueBackReference(RAW_CONTACT_ID, 0)
							// to take the id produced by operation 0, so the raw contact insert
							// must stay first in the list.
							ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
				            ops.add(ContentProviderOperation.newInsert(
				                    ContactsContract.RawContacts.CONTENT_URI)
				                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
				                    .build());
				            
				            //------------------------------------------------------ Names
				            if (GetResponceArray.get(0).getFirst_name() != null) {
				                // Only the first name is written as the display name; the last
				                // name is not added to the contact.
				                ops.add(ContentProviderOperation.newInsert(
				                        ContactsContract.Data.CONTENT_URI)
				                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, GetResponceArray.get(0).getFirst_name())
				                        .build());
				                Log.d("test", "2222222222");
				            }
				           
				            //------------------------------------------------------ Phone Number
				            if (GetResponceArray.get(0).getPhone_no() != null) {
				                // The phone row and the email row are both tagged TYPE_WORK, and
				                // each is added only when its field is non-null.
				                ops.add(ContentProviderOperation.newInsert(
				                        ContactsContract.Data.CONTENT_URI)
				                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, GetResponceArray.get(0).getPhone_no())
				                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
				                        .build());
				            }
				             
				            
				            //------------------------------------------------------ Email
				            if (GetResponceArray.get(0).getEmail() != null) {
				                ops.add(ContentProviderOperation.newInsert(
				                        ContactsContract.Data.CONTENT_URI)
				                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
				                        .withValue(ContactsContract.CommonDataKinds.Email.DATA, GetResponceArray.get(0).getEmail())
				                        .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
				                        .build());
				            }
				            
				            //------------------------------------------------------ Organization
				            if(!GetResponceArray.get(0).getTitle().equals("") && !GetResponceArray.get(0).getBusiness().equals("")){
			                // Added only when both title and business are non-empty, with the
			                // title stored in DATA4 next to the company. A null title or business
			                // throws before the batch is applied, and the outer catch then shows
			                // the failure dialog.
			                ops.add(ContentProviderOperation.newInsert(
			                        ContactsContract.Data.CONTENT_URI)
			                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
			                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
			                        .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, GetResponceArray.get(0).getBusiness())
			                        .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TITLE)
			                        .withValue(ContactsContract.CommonDataKinds.Organization.DATA4, GetResponceArray.get(0).getTitle())
			                        .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
			                        .build());
			            	}
		
				            //------------------------------------------------------Address
				            ops.add(ContentProviderOperation.newInsert(
				                    ContactsContract.Data.CONTENT_URI)
				                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
				                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET,strcitiloc == null ? GetResponceArray.get(0).getAddress() : strloc+" , "+strcitiloc)
				                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
				                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY,strcitiloc == null ? null : laststecity)
				                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
				                    .build());

							// The contact joins the "My Contacts" group of its own (device) account, when
							// the device has one.
							long myContacts = AppUtility.getMyContactsGroupId(AskForDitician.this);
							// When the helper returns -1, the batch gets no group membership row.
							if (myContacts != -1) {
							ops.add(ContentProviderOperation.newInsert(
								        ContactsContract.Data.CONTENT_URI)
								        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
								        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
								        .withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, myContacts)
								        .build());
							}
				            
				            Log.d("test", "333333");
				            try {
				            	
				                // checkrespo is set to 1 before applyBatch runs. If the batch
				                // throws, the catch shows only a toast, so no result dialog
				                // appears and checkrespo stays 1 until the next result dialog
				                // reads it.
				                checkrespo = 1;
				                
				                // Writing contacts requires the WRITE_CONTACTS permission. A
				                // denied permission raises an exception, which the catch below
				                // turns into the toast.
				                getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
				                
								// Built while checkrespo is 1, so it reads "Contact has been
								// added".
								addToContactOkBtn = new DialogForAppointmentOkBtn(AskForDitician.this, getString(R.string.appointment_dialog_text1));
								addToContactOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
								
								addToContactOkBtn.show();
				                
				                Log.d("test", "4444");
				            } catch (Exception e) {
				            	Log.d("test", "5555");
				                // Display warning
				            	Context ctx = getApplicationContext();
										CharSequence txt = "contactCreationFailure";
										int duration = Toast.LENGTH_SHORT;

										Toast toast = Toast.makeText(ctx, txt, duration);
										toast.show();

				                // Log exception
					                Log.e("test", "Exceptoin encoutered while inserting contact: " + e);
				            }
						}
						} catch (Exception e) {
								// Any exception before the batch is applied, such as a null field,
								// ends here: nothing has been written, and the failure dialog is
								// shown.
								checkrespo = 0;
								addToContactOkBtn = new DialogForAppointmentOkBtn(AskForDitician.this, getString(R.string.appointment_dialog_text1));
									addToContactOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
								
									addToContactOkBtn.show();
									GetResponceArray.add(new Ditician_Bean());
							}
						
					}
			}
		});         
		
	
		// Reads the launching intent's Ditician_Info extra by fixed position: image, first name,
		// last name, title, business, phone, address, email, about, city, pin. Missing extras, or
		// an array shorter than eleven, throw, and the catch then leaves a blank bean at index 0
		// so that the listeners still find one entry.
		try {
		GetResponceArray = new  ArrayList<Ditician_Bean>();
		Bundle getEvent = this.getIntent().getExtras();
		String[] diticiaInfo = getEvent.getStringArray("Ditician_Info");
		Ditician_Bean diticianObj = new Ditician_Bean();
		diticianObj.setImage(diticiaInfo[0]);
		diticianObj.setFirst_name(diticiaInfo[1]);
		diticianObj.setLast_name(diticiaInfo[2]);
		diticianObj.setTitle(diticiaInfo[3]);
		diticianObj.setBusiness(diticiaInfo[4]);
		diticianObj.setPhone_no(diticiaInfo[5]);
		diticianObj.setAddress(diticiaInfo[6]);
		diticianObj.setEmail(diticiaInfo[7]);
		diticianObj.setAbout(diticiaInfo[8]);
		diticianObj.setCity(diticiaInfo[9]);
		diticianObj.setPin(diticiaInfo[10]);

		GetResponceArray.add(diticianObj);

		if (GetResponceArray != null&&GetResponceArray.size()!=0) {
			// The heading shows the first and last names joined by one space.
			txtViewName.setText(GetResponceArray.get(0).getFirst_name()+" "+GetResponceArray.get(0).getLast_name());
			txtViewDesignation.setText(GetResponceArray.get(0).getTitle());
			txtViewClinicname.setText(GetResponceArray.get(0).getBusiness());
			txtViewLoc.setVisibility(View.GONE);
			
			webViewAbout.setVisibility(View.VISIBLE);
				webViewAbout.loadDataWithBaseURL(null, GetResponceArray.get(0).getAbout(), "text/html", "utf-8", null);
			try {
				// The image field is a file name appended to the thumbnail base path. The same URL
				// is stored as the view tag and passed to ImageLoader, which shows it rounded.
				imgViewDoc.setTag("http://www.clinic-apps.example/apps/uploads/profile/small_thumb/"+GetResponceArray.get(0).getImage());
				imageloader.displayImageRounded("http://www.clinic-apps.example/apps/uploads/profile/small_thumb/"+GetResponceArray.get(0).getImage(),AskForDitician.this, imgViewDoc);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			}

		}
		catch (Exception e){
			GetResponceArray.add(new Ditician_Bean());
		}
	}

	
	/**
	 * A yes/no dialog that shows the number passed in as message. Yes dismisses the dialog and
	 * starts ACTION_CALL for "tel:" plus that number, and no only dismisses it.
	 */
	private class DialogForCall extends Dialog{
		private TextView dialog_txt;
		private Button okButton, cancel;

		public DialogForCall(Context context, String message) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_invitation);
			okButton = (Button) findViewById(R.id.invitation_dialog_yes_btn);
			cancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
			dialog_txt = (TextView) findViewById(R.id.invitation_dialog_txt);
			
			final String phnnumber = message;
			dialog_txt.setText("Call " + phnnumber + "?");
			okButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + phnnumber));
					// ACTION_CALL places the call directly rather than opening the dialer, and it
					// needs the CALL_PHONE permission.
					startActivity(callIntent);
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
	}
	
	/**
	 * The confirmation dialog shared by the call and mail controls. It ignores message1 and builds
	 * both its prompt and its action from index 0 and flagg.
	 */
	@SuppressLint("DefaultLocale")
	public class DialogForEMailOkBtnAskDietician extends Dialog implements View.OnClickListener {
		Button okButton,cancel;
		TextView dialog_txt;
		Context mcontext1;
		
		@SuppressLint("DefaultLocale")
		public DialogForEMailOkBtnAskDietician(Context context, String message1) {
			super(context);
			mcontext1 = context;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_invitation);
			// Not cancelable, so the back key and outside taps do not close it; only its two
			// buttons dismiss it.
			setCancelable(false);
			okButton = (Button) findViewById(R.id.invitation_dialog_yes_btn);
			cancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
			dialog_txt = (TextView) findViewById(R.id.invitation_dialog_txt);
			
			// The prompt reads "Email <address>?" when flagg is false and "Call <phone>?" when it
			// is true.
			if(flagg == false)
			{
			dialog_txt.setText("Email " + GetResponceArray.get(0).getEmail()
								+ "?");
			}
			else if(flagg == true)
			{
				dialog_txt.setText("Call " + GetResponceArray.get(0).getPhone_no()
											+ "?");
			}
			
			okButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SuppressLint("DefaultLocale")
				public void onClick(View v) {
					dismiss();
					
					// flagg is read again at tap time to choose between sending mail and placing a
					// call.
					if(flagg == false)
					{
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.setType("text/plain");
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ GetResponceArray.get(0).getEmail()});
						// This subject has no "Ask " prefix, so a first name of "Ann" gives "Ann A
						// Question".
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, GetResponceArray.get(0).getFirst_name()+" A Question");
						emailIntent.putExtra(Intent.EXTRA_TEXT, "Enter Your Question Here");


						List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
						ResolveInfo best = null;
						for(ResolveInfo info : matches)
							if (info.activityInfo.name.toLowerCase().contains("mail")) best = info;
						if (best != null) {
							emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
							startActivity(emailIntent);
						}


					}
					else if(flagg == true)
					{
						// When the phone number is empty, nothing is started.
						if(!GetResponceArray.get(0).getPhone_no().equals(""))
						{
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.parse("tel:" + GetResponceArray.get(0).getPhone_no()));
							startActivity(callIntent);
						}
					}
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			
		}

		/**
		 * Required by View.OnClickListener. Each button has its own listener, so this method does
		 * nothing.
		 */
		@Override
		public void onClick(View v) {}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// marks the app as visible
		MyApplication.isAppInForeground = true;
	}
	/**
	 * Reads the shared startedScreens count without changing it.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// marks the app as no longer visible once no screen of it is started
		MyApplication.isAppInForeground = MyApplication.startedScreens > 0;
	}
	/**
	 * The result dialog for the add-contact action. It ignores message1 and chooses its text from
	 * checkrespo.
	 */
	public class DialogForAppointmentOkBtn extends Dialog implements View.OnClickListener {
		Context mcontext;
		Button okButton, cancel;
		TextView dialog_txt;

		public DialogForAppointmentOkBtn(Context context, String message1) {
			super(context);
			mcontext = context;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_appointment);
			setCancelable(false);
			okButton = (Button) findViewById(R.id.dialog_ok_btn);
			dialog_txt = (TextView) findViewById(R.id.dialog_txt);
			// Reading a 1 resets checkrespo to 0, so a later dialog reports failure unless a new
			// insert sets it to 1 again.
			if(checkrespo == 1)
			{
				dialog_txt.setText("Contact has been added");
				checkrespo = 0;
			}
			else
			{
				dialog_txt.setText("Failed add contact");
			}

			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// OK dismisses the dialog and then finishes the activity, so both the success
					// and failure outcomes leave this screen.
					dismiss();
					finish();
				}

			});

		}

		@Override
		public void onClick(View v) {
		}

	}
}
