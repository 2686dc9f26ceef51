/*
 * Shows one doctor's profile screen and lets the user call, email, read the address or the about
 * text, and save the doctor to the device contacts. On create the screen first fills itself from
 * cached data through handle, then, when online, runs YourAsyncTaskContact_John to fetch and parse
 * a fresh reply, cache its raw text and call handle again. Every action reads only element 0 of
 * GetResponceArray, and most of them do nothing while that list is null or empty. The call and
 * mail controls share DialogForEMailOkBtn, which reads flagg to choose between dialing and
 * emailing. The add-to-contact flow sets checkrespo before building DialogForAppointmentOkBtn,
 * which reads it for its message and to decide whether OK also closes the screen.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.galtaLia.objModel.Contact_John_Bean;
import com.galtaLia.util.AppUtility;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.util.ImageLoader;
import com.galtaLia.util.flurry.FlurryEvent;
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.ParseInterface;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Each pair of controls (a Button and its surrounding LinearLayout) gets identical listeners, so a
 * tap on either the icon area or the button does the same thing.
 */
public class ContactDoctorActivity extends BaseActivity{
	
	private LinearLayout llContent;
	private LinearLayout ll_AllImgBg;
	private TextView txtViewName;
	private TextView txtViewDesignation;
	private TextView txtViewClinicname;
	private LinearLayout llView_Call;
	private LinearLayout llView_Mail;
	private LinearLayout llView_Address;
	private LinearLayout llView_About;
	private Button btnViewMail;
	private Button btnViewCall;
	private Button btnViewAddress;
	private Button btnViewAbout;
	private Button btnViewAskMe;
	private Button btnViewAddToContact;
	private TextView txtViewLoc;
	private WebView webViewAbout;
	private ImageView imgViewDoc;
	/**
	 * Raw reply text from the last fetch; onPostExecute stores this string, not the parsed list,
	 * in the cache.
	 */
	private String GetResponceForParse;
	/**
	 * Parsed doctor records; only index 0 is ever shown or used, and it is replaced wholesale when
	 * a non-empty fetch arrives.
	 */
	private ArrayList<Contact_John_Bean> GetResponceArray;
	private DialogForAppointmentOkBtn addToContactOkBtn;
	private DialogForEMailOkBtn dialogForEMailOkBtn;
	private ImageLoader imageloader;
	/**
	 * 1 after a contact batch has been attempted, 0 after a failure path;
	 * DialogForAppointmentOkBtn reads it in its constructor and again when OK is pressed, so it
	 * must be set before the dialog is built.
	 */
	private int checkrespo=0;
	/**
	 * True means the confirm dialog offers a phone call, false means an email; each call or mail
	 * listener sets it before creating DialogForEMailOkBtn.
	 */
	private boolean flagg=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields start empty on every create, so a recreated screen never reuses data from an
		// earlier instance before the cache is read.
		GetResponceForParse="";
		GetResponceArray = null;
		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// The doctor layout is inflated into the base activity's container, and every findViewById
		// below depends on it already being attached.
		llContent.addView((RelativeLayout) getLayoutInflater().inflate(R.layout.contact_doctor_layout, null));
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
		// The location text starts hidden because the about view is the default panel; the address
		// and about listeners swap which of the two is visible.
		txtViewLoc.setVisibility(View.GONE);
		btnViewAskMe = (Button) findViewById(R.id.contact_doctor_layout_LY_btnAskMe);
		btnViewAddToContact = (Button) findViewById(R.id.contact_doctor_layout_LY_btnAddToContact);
		imageloader=new ImageLoader(getApplicationContext());

		// flagg must be set before the dialog is constructed, because the constructor picks the
		// "Call ...?" prompt from it.
		btnViewCall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flagg=true;
				if (GetResponceArray != null && GetResponceArray.size() > 0) {	
					dialogForEMailOkBtn = new DialogForEMailOkBtn(ContactDoctorActivity.this,getString(R.string.appointment_dialog_text1));
					dialogForEMailOkBtn.setCancelable(false);
					dialogForEMailOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialogForEMailOkBtn.show();
				}
			}
		});
		llView_Call.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flagg=true;
				if (GetResponceArray != null && GetResponceArray.size() > 0) {	
					dialogForEMailOkBtn = new DialogForEMailOkBtn(ContactDoctorActivity.this,getString(R.string.appointment_dialog_text1));
					dialogForEMailOkBtn.setCancelable(false);
					dialogForEMailOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialogForEMailOkBtn.show();
				}
			}
		});
		// Switches to the address panel; the text is rebuilt on each tap from address, then a line
		// break, then city and pin, for example "12 Main St<br>Springfield 62704" shown on two
		// lines.
		btnViewAddress.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				webViewAbout.setVisibility(View.GONE);
				txtViewLoc.setVisibility(View.VISIBLE);
				if (GetResponceArray != null && GetResponceArray.size() > 0) {
					String value = GetResponceArray.get(0).getAddress();
					String value2 = GetResponceArray.get(0).getCity();
					String value3 = GetResponceArray.get(0).getPin();
					txtViewLoc.setText(Html.fromHtml(value+"<br>"+value2+" "+value3));
				}
				// The background drawable marks which tab is selected; unlike the about tab it
				// changes even when no data is loaded.
				ll_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);
			}
		});
		llView_Address.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				webViewAbout.setVisibility(View.GONE);
				txtViewLoc.setVisibility(View.VISIBLE);
				if (GetResponceArray != null && GetResponceArray.size() > 0) {
					String value = GetResponceArray.get(0).getAddress();
					String value2 = GetResponceArray.get(0).getCity();
					String value3 = GetResponceArray.get(0).getPin();
					txtViewLoc.setText(Html.fromHtml(value+"<br>"+value2+" "+value3));
				}
				ll_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);
			}
		});
		// Switches to the about panel and reloads the server's HTML into the WebView with no base
		// URL, so only absolute links inside it resolve.
		btnViewAbout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				txtViewLoc.setVisibility(View.GONE);
				webViewAbout.setVisibility(View.VISIBLE);
				if (GetResponceArray != null && GetResponceArray.size() > 0) {
					String value = GetResponceArray.get(0).getAbout();
					webViewAbout.loadDataWithBaseURL(null, value, "text/html", "utf-8", null);
					ll_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);
				}
			}
		});
		llView_About.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				txtViewLoc.setVisibility(View.GONE);
				webViewAbout.setVisibility(View.VISIBLE);
				if (GetResponceArray != null && GetResponceArray.size() > 0) {
					String value = GetResponceArray.get(0).getAbout();
					webViewAbout.loadDataWithBaseURL(null, value, "text/html", "utf-8", null);
					ll_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);
				}
			}
		});
		// Setting flagg to false before building the dialog makes it offer an email to the doctor
		// instead of a call.
		btnViewMail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flagg=false;
				if (GetResponceArray != null && GetResponceArray.size() > 0) {
					dialogForEMailOkBtn = new DialogForEMailOkBtn(ContactDoctorActivity.this,getString(R.string.appointment_dialog_text1));
					dialogForEMailOkBtn.setCancelable(false);
					dialogForEMailOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialogForEMailOkBtn.show();
				}
			}
		});
		llView_Mail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flagg=false;
				if (GetResponceArray != null && GetResponceArray.size() > 0) {	
					dialogForEMailOkBtn = new DialogForEMailOkBtn(ContactDoctorActivity.this,getString(R.string.appointment_dialog_text1));
					dialogForEMailOkBtn.setCancelable(false);
					dialogForEMailOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialogForEMailOkBtn.show();
				}
			}
		});
		// Opens a mail app addressed to the doctor, but only when online and data is loaded;
		// otherwise it shows the connection pop-up.
		btnViewAskMe.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (AppUtility.isConnectivityAvailable(ContactDoctorActivity.this)) {
					if (GetResponceArray != null && GetResponceArray.size() >  0) {
						Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
						emailIntent.setType("text/plain");
						emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { GetResponceArray.get(0).getEmail() });
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ask "+ GetResponceArray.get(0).getName() +" A Question");
						emailIntent.putExtra(Intent.EXTRA_TEXT, "Enter Your Question Here");
						PackageManager pm = getPackageManager();  
						 List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
						 ResolveInfo best = null;
						 // Prefer a mail app among the activities that can handle the intent
						 for (ResolveInfo info : matches){
							 // The loop keeps overwriting best, so the last matching activity in
							 // the list wins, not the first.
							 if (info.activityInfo.name.toLowerCase().contains("mail")) best = info; 
						 }
					    // When no handler's class name contains "mail", nothing is launched and no
					    // message is shown.
					    if (best != null) {
					    	emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
					    	startActivity(emailIntent);
					    }
						}
				}else{
					AppUtility.showDoalogPopUp(ContactDoctorActivity.this, "The application requires working internet connection.");			
				}
				// The analytics event is logged on every tap, whether or not the email was
				// actually started.
				FlurryAgent.logEvent(FlurryEvent.Contact_Us_Ask_me_question);	

			
			}
		});
		btnViewAddToContact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (GetResponceArray != null && GetResponceArray.size() > 0) 
				{
					try {
						// An empty name takes the failure path: checkrespo 0 gives the "Failed add
						// contact" message, and an empty bean is appended to the list before
						// returning.
						if(GetResponceArray.get(0).getName().equals("") || GetResponceArray.get(0).getName().equals(""))
						{
							checkrespo=0;
							addToContactOkBtn = new DialogForAppointmentOkBtn(ContactDoctorActivity.this, getString(R.string.appointment_dialog_text1));
							addToContactOkBtn.setCancelable(false);
							addToContactOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							addToContactOkBtn.show();
							GetResponceArray.add(new Contact_John_Bean());
							return;
						}
						

					    // Split the address at its first two commas: street, city and the remainder
					    String address = GetResponceArray.get(0).getAddress();

					    // Each split step below is wrapped in its own try so a missing comma or
					    // null part leaves that piece null or zero instead of aborting the whole
					    // insert.
					    String strloc = null;
						try {
							strloc = address.substring(0,address.indexOf(","));
						} catch (Exception e) {
						}
						// j is the index just past the first comma; with no comma strloc is null,
						// the length call throws, and j stays 0.
						int j = 0;
						try {
							j = strloc.length()+1; 
						} catch (Exception e) {
						}
						    String strzipaddress = null;
						try {
							// For "12 Main St,Springfield,IL 62704", strloc is "12 Main St" (10
							// chars), j is 11, and this yields "Springfield,IL 62704".
							strzipaddress = address.substring(j,address.length());
						} catch (Exception e) {
						}
						
						String strcitiloc = null;
						try {
							// With no second comma, indexOf returns -1, substring throws, and
							// strcitiloc stays null, which later makes the whole address the
							// street.
							strcitiloc = strzipaddress.substring(0,strzipaddress.indexOf(","));
						} catch (Exception e) {
						}
						int k =0;
						try{
						 // k skips the city part and its comma; in the example 11 + 11 + 1 gives
						 // 23, so laststecity becomes "IL 62704".
						 k = strcitiloc.length()+j+1;
						} catch (Exception e) {
						}
						String laststecity = null;
						try {
							laststecity = address.substring(k,address.length());
						} catch (Exception e) {
						}
						
						
						// The raw contact insert must stay at index 0, because every later
						// operation takes its RAW_CONTACT_ID from result 0 through
						// withValueBackReference.
						ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
						ops.add(ContentProviderOperation
								.newInsert(
										android.provider.ContactsContract.RawContacts.CONTENT_URI)
								.withValue(RawContacts.ACCOUNT_TYPE, null)
								.withValue(RawContacts.ACCOUNT_NAME, null)
								.build());
						// Name, phone and email rows are each added only when that value is
						// non-null; an empty string still produces a row.
						if (GetResponceArray.get(0).getName() != null) {
							ops.add(ContentProviderOperation
									.newInsert(
											android.provider.ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(
											ContactsContract.Data.RAW_CONTACT_ID,
											0)
									.withValue(
											ContactsContract.Data.MIMETYPE,
											ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
									.withValue(
											ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
											GetResponceArray.get(0).getName()).build());
							Log.d("test", "2222222222");
						}	
						// The phone row is stored with the work type.
						if (GetResponceArray.get(0).getPhone_no() != null) {
						ops.add(ContentProviderOperation
								.newInsert(
										android.provider.ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(
										ContactsContract.Data.RAW_CONTACT_ID,
										0)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
								.withValue(
										ContactsContract.CommonDataKinds.Phone.NUMBER,
										GetResponceArray.get(0).getPhone_no())
								.withValue(
										ContactsContract.CommonDataKinds.Phone.TYPE,
										ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
								.build());
						}
						// The email row is also stored with the work type.
						if (GetResponceArray.get(0).getEmail() != null) {
							ops.add(ContentProviderOperation
									.newInsert(ContactsContract.Data.CONTENT_URI)
									.withValueBackReference(
											ContactsContract.Data.RAW_CONTACT_ID, 0)
									.withValue(ContactsContract.Data.MIMETYPE,
											ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
											.withValue(ContactsContract.CommonDataKinds.Email.ADDRESS,
													GetResponceArray.get(0).getEmail())
													.withValue(ContactsContract.CommonDataKinds.Email.TYPE,
															ContactsContract.CommonDataKinds.Email.TYPE_WORK)
															
															.build());
						}
						// The organization row is written only when both title and business are
						// non-empty; if either is empty no company or title is saved.
						if(GetResponceArray.get(0).getTitle().equals("")||GetResponceArray.get(0).getBusiness().equals(""))
						{
							
						}else
						{
						ops.add(ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
										.withValue(ContactsContract.CommonDataKinds.Organization.MIMETYPE,
												ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
												.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
														GetResponceArray.get(0).getBusiness())
														.withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
																ContactsContract.CommonDataKinds.Organization.TITLE).withValue(
																		ContactsContract.CommonDataKinds.Organization.TITLE,
																		GetResponceArray.get(0).getTitle()).withValue(
																				ContactsContract.CommonDataKinds.Organization.TYPE,
																				ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
																				.build());
						}
						
						// The street is made of the first two comma-separated parts, and the city
						// holds whatever follows the second comma. An address with fewer than two
						// commas is all street.
						ops.add(ContentProviderOperation.newInsert(
								ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(
										ContactsContract.Data.RAW_CONTACT_ID,0)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
								.withValue(
										ContactsContract.CommonDataKinds.StructuredPostal.STREET,strcitiloc == null ? address : strloc + " , " + strcitiloc)									
								.withValue(
										ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
										ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
								.withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, strcitiloc == null ? null : laststecity)
								.withValue(
										ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
										ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
								.build());						

						// The contact joins the "My Contacts" group of its own (device) account, when
						// the device has one.
						long myContacts = AppUtility.getMyContactsGroupId(ContactDoctorActivity.this);
						// -1 from AppUtility.getMyContactsGroupId means no group was found, and
						// the membership row is skipped.
						if (myContacts != -1) {
						ops.add(ContentProviderOperation.newInsert(
								ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(
										ContactsContract.Data.RAW_CONTACT_ID,0)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
								.withValue(
										ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID,
										myContacts).build());
						}
						Log.d("test", "333333");
				
						try {
							// checkrespo is set to 1 before applyBatch, so the success dialog
							// built next shows "Contact has been added" and its OK button closes
							// the screen.
							checkrespo=1;
							// All collected rows go to the contacts provider in one batch call; an
							// exception from it lands in the catch below rather than the outer
							// one.
							getContentResolver().applyBatch(
									ContactsContract.AUTHORITY, ops);
							addToContactOkBtn = new DialogForAppointmentOkBtn(ContactDoctorActivity.this, getString(R.string.appointment_dialog_text1));
							addToContactOkBtn.setCancelable(false);
							addToContactOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							addToContactOkBtn.show();
							Log.d("test", "4444");
						} catch (Exception e) {
							// A failed batch shows a short toast and logs the exception; no dialog
							// appears on this path.
							Log.d("test", "5555");
							 Context context = getApplicationContext();
							 CharSequence text = "contactCreationFailure";
							 int duration = Toast.LENGTH_SHORT;

							 Toast toast = Toast.makeText(context, text, duration);
							 toast.show();

						     Log.e("test",
						             "Exceptoin encoutered while inserting contact: "
						                        + e);
						}
					} catch (Exception e) {
						// Any other exception in building the operations ends here: checkrespo 0
						// gives the failure dialog, and an empty bean is appended to the list.
						checkrespo=0;
						addToContactOkBtn = new DialogForAppointmentOkBtn(ContactDoctorActivity.this, getString(R.string.appointment_dialog_text1));
						addToContactOkBtn.setCancelable(false);
						addToContactOkBtn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						addToContactOkBtn.show();
						GetResponceArray.add(new Contact_John_Bean());
					}
				}
			}
		});
		// Cached data is shown first so the screen is filled before any network reply arrives.
		GetResponceArray = CacheUtils.getContactDoctorData(ContactDoctorActivity.this);
		// A size check of zero or more passes for any non-null list, so an empty cached list also
		// reaches handle, which then appends one empty bean.
		if (GetResponceArray != null && GetResponceArray.size() >= 0) {
			handle(GetResponceArray);
		}		

		// Offline, the connection pop-up appears only when there is nothing cached to show.
		if (AppUtility.isConnectivityAvailable(ContactDoctorActivity.this)) {
			new YourAsyncTaskContact_John().execute();
		} else {

			if (GetResponceArray == null || GetResponceArray.size() == 0) {
				AppUtility.showDoalogPopUp(ContactDoctorActivity.this, "The application requires working internet connection.");
			}
		}

	}
	/**
	 * Fills the header, about view and photo from element 0 of the GetResponceArray field; the
	 * argument itself is not read.
	 */
	private void handle(ArrayList<Contact_John_Bean> GetResponceArray2) {
		try {
			
			
			if (GetResponceArray != null && GetResponceArray.size() != 0) {
				 // The phone length is taken before any view is set, so a null phone number throws
				 // here and the catch appends an empty bean without filling the screen.
				 String abd = GetResponceArray.get(0).getPhone_no();
				 int len = abd.length();
				txtViewName.setText(GetResponceArray.get(0).getFirst_name()+" "+GetResponceArray.get(0).getLast_name());
				txtViewDesignation.setText(GetResponceArray.get(0).getTitle());
				txtViewClinicname.setText(GetResponceArray.get(0).getBusiness());
				// A bundled placeholder, rounded the same way, is shown first; the image loader
				// below then loads the doctor's own thumbnail into the same view.
				Bitmap originalImage = BitmapFactory.decodeResource(getResources(), R.drawable.noimage_available);
				imgViewDoc.setImageBitmap(getRoundedCornerBitmap(originalImage));	
				txtViewLoc.setVisibility(View.GONE);
				webViewAbout.setVisibility(View.VISIBLE);					
				// The about panel is made the visible one each time data arrives, hiding any
				// address text the user had opened.
				webViewAbout.loadDataWithBaseURL(null, GetResponceArray.get(0).getAbout(), "text/html", "utf-8", null);

				try {
					// The view's tag holds the same thumbnail address that is passed to the loader
					// on the next call.
					imgViewDoc.setTag("http://images.example/apps/uploads/profile/small_thumb/"+GetResponceArray.get(0).getImage());
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					imageloader.displayImage("http://images.example/apps/uploads/profile/small_thumb/"+GetResponceArray.get(0).getImage(), ContactDoctorActivity.this, imgViewDoc);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// An empty list gets one default bean appended, so later size checks see one
				// element.
				GetResponceArray.add(new Contact_John_Bean());
			}
			
		} catch (Exception e) {
			GetResponceArray.add(new Contact_John_Bean());
		}		
	}
	/**
	 * Builds a plain-text email intent for the given recipients, subject and body and launches it
	 * through a chooser whose heading is title.
	 */
	public static void sendEmail(Context context, String[] recipientList,String title, String subject, String body) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,recipientList);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		context.startActivity(Intent.createChooser(emailIntent, title));
	}
	/**
	 * Returns a copy of the bitmap with its four corners rounded at a 20 pixel radius and
	 * transparent outside the curve.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
				.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 20;

		paint.setAntiAlias(true);
		// The output starts fully transparent, so the areas outside the rounded rectangle stay
		// clear.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the destination is opaque, so the image survives
		// just inside the rounded rectangle; the paint color therefore matters only for its alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}
	/**
	 * Result dialog for the add-to-contact flow; it reads the outer checkrespo when built and
	 * again when OK is pressed.
	 */
	public class DialogForAppointmentOkBtn extends Dialog implements
	android.view.View.OnClickListener {
		 Button okButton;
		 Context mcontext;
		 Button cancel;
		 TextView dialog_txt;

	public DialogForAppointmentOkBtn(Context context, String message1) {
		super(context);
		mcontext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_appointment);
		okButton = (Button) findViewById(R.id.dialog_ok_btn);
		dialog_txt = (TextView) findViewById(R.id.dialog_txt);

		// message1 is not used; the text depends only on checkrespo at construction time.
		if(checkrespo == 1)
		{
		dialog_txt.setText("Contact has been added");
		}
		else
		{
			dialog_txt.setText("Failed add contact");
		}
		
		okButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// On success OK resets checkrespo and finishes the activity as well as closing
					// the dialog.
					if(checkrespo == 1)
					{
						checkrespo = 0;
						ContactDoctorActivity.DialogForAppointmentOkBtn.this.dismiss();
						finish();
						
					}
					// This runs on both paths, so after a success dismiss is called a second time.
					ContactDoctorActivity.DialogForAppointmentOkBtn.this.dismiss();
				}
			});

		}

		/**
		 * Unused listener method; the buttons use their own anonymous listeners.
		 */
		@Override
		public void onClick(View v) {
			
		}
	}
	/**
	 * isAppInForeground is true between onStart and onStop of this or another screen.
	 */
	@Override
	protected void onStart() {
		
		super.onStart();
		MyApplication.isAppInForeground = true;
	}
	@Override
	protected void onStop()  {
		
		super.onStop();
		MyApplication.isAppInForeground = MyApplication.startedScreens > 0;

	}
	
	/**
	 * Confirmation dialog shared by the call and mail controls; flagg decides both its prompt and
	 * what OK does, and it needs GetResponceArray to hold at least one element.
	 */
	@SuppressLint("DefaultLocale")
public class DialogForEMailOkBtn extends Dialog implements
	android.view.View.OnClickListener {
		Context mcontext1;
		 Button okButton;
		 Button cancel;
		 TextView dialog_txt;

	public DialogForEMailOkBtn(Context context, String message1) {
		super(context);
		mcontext1 = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_invitation);
		okButton = (Button) findViewById(R.id.invitation_dialog_yes_btn);
		cancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
		dialog_txt = (TextView) findViewById(R.id.invitation_dialog_txt);
		 // Reading the phone length here means a null phone number throws while the dialog is
		 // being constructed, even for the email choice.
		 String abd = GetResponceArray.get(0).getPhone_no();
		 int len = abd.length();
		if(!flagg)
		{
			dialog_txt.setText("Email "+GetResponceArray.get(0).getEmail()+"?");
		}
		else
		{
			dialog_txt.setText("Call "+GetResponceArray.get(0).getPhone_no()+"?");
		}
		
		
		okButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogForEMailOkBtn.this.dismiss();
					// The email branch repeats the Ask Me handler's selection: the last handler
					// whose class name contains "mail" is used, and nothing opens if none matches.
					if(flagg==false)
					{
						Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
						emailIntent.setType("text/plain");
						emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {GetResponceArray.get(0).getEmail() });
						emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Subject: "+GetResponceArray.get(0).getName()+" A Question");
						emailIntent.putExtra(Intent.EXTRA_TEXT, "Please enter your question here.");
						PackageManager pm = getPackageManager();  
						 List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
						 ResolveInfo best = null;
						 for (ResolveInfo info : matches){
							 if (info.activityInfo.name.toLowerCase().contains("mail")) best = info; 
						 }
					    if (best != null) {
					    	emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
					    	startActivity(emailIntent);
					    }
				}
					else
					{
						// An empty phone number makes OK just close the dialog without calling.
						if(GetResponceArray.get(0).getPhone_no().equals(""))
						{
							
						}else
						{
							// ACTION_CALL places the call directly rather than opening the dialer,
							// so this dialog's prompt is the only confirmation the user gets.
							Intent callIntent = new Intent(Intent.ACTION_CALL);
				        callIntent.setData(Uri.parse("tel:"+GetResponceArray.get(0).getPhone_no()));
				        startActivity(callIntent);
						}
				
					}
		}
			});
		// Cancel closes the dialog without changing flagg or the loaded data.
		cancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogForEMailOkBtn.this.dismiss();
			}
		});
		
		}

		@Override
		public void onClick(View v) {
			
		}
	
}

	/**
	 * Fetches the doctor's data off the UI thread, then on the UI thread caches the raw reply and
	 * refreshes the screen when parsing yields at least one record.
	 */
	class YourAsyncTaskContact_John extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;
		private ArrayList<Contact_John_Bean> mContactArray;

		protected void onPreExecute() {
			// The progress dialog appears only when nothing is shown yet; with cached data the
			// refresh runs silently.
			if((GetResponceArray == null || GetResponceArray.size() == 0))
				{
				_ProgressDialog = ProgressDialog.show(ContactDoctorActivity.this, "", "Loading", true);
				}
		}

		protected Void doInBackground(Void... unused) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// The raw reply is kept in the outer field so onPostExecute can store exactly this
				// text in the cache.
				GetResponceForParse = commonPost.contact_john("42");
				ParseInterface commonMethodPars = new AldaLorParser();
				// Parsed into the task's own list; onPostExecute hands it to the screen on the UI
				// thread.
				mContactArray = commonMethodPars.getContactJohnModelParse(GetResponceForParse);
				// Any exception from the request or parse is swallowed, leaving mContactArray null
				// so onPostExecute keeps the current data.
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);

			} catch (Exception e) {
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			
			// The progress dialog is dismissed first on every outcome, including the early return
			// below.
			if (_ProgressDialog != null && _ProgressDialog.isShowing())
				_ProgressDialog.dismiss();
			// A failed request or an empty reply keeps the cached doctor and what is shown.
			if (mContactArray == null || mContactArray.isEmpty())
				return;
			// The list is replaced only on the UI thread, so click handlers never see a
			// half-updated list.
			GetResponceArray = mContactArray;
			CacheUtils.setContactDoctorData(ContactDoctorActivity.this,GetResponceForParse);
			handle(GetResponceArray);
		}

	}
}
