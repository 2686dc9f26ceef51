/*
 * Shows one surgeon's profile, reading each value from the entry of
 * ContactSurgenActivity.GetResponceArray at ContactSurgenActivity.view_profile_position, so both
 * must be set before this screen opens. onCreate inflates the profile layout into the base layout
 * and fills in name, title and business. It wires each tab as both a button and a surrounding
 * layout with the same behavior: About loads HTML into the WebView, Address shows a text block,
 * and Call or Mail open a confirm dialog. The flag_CallMail boolean is the state shared with that
 * dialog: it is set before the dialog is built and read both when its text is chosen and when OK
 * is pressed. The appointment button hands name, email and phone to AppointmentPage.
 */
package com.galtaLia.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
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

import com.galtaLia.util.ImageLoader;

import java.util.List;

public class SurgeonViewProfile extends BaseActivity {

	private LinearLayout llContent, llView_Mail, llView_Call, llView_About,
			llView_Address;
	private Button btnViewMail, btnViewCall, btnViewAbout, btnViewAddress,
			btnViewMakeAnAppointment;
	private TextView txtViewName, txtViewDesignation, txtViewClinicname,
			txtViewLoc;
	private ImageView imgViewDoc;
	private WebView webViewAbout;
	private LinearLayout ll_AllImgBg;
	/**
	 * Call dialogs are kept in dialogForEMailOkBtn and mail dialogs in dialogEMailOkBtn; each tap
	 * builds a fresh one and replaces the earlier reference.
	 */
	private DialogForEMailOkBtn dialogForEMailOkBtn, dialogEMailOkBtn;
	/**
	 * Read only by DialogForAppointmentOkBtn: 1 selects the success text, while any other value,
	 * including the starting 0, selects the failure text.
	 */
	private int flagspo = 0;
	/**
	 * These three are filled by the appointment button only from non-empty profile values; an
	 * empty value leaves the earlier content, which starts as the empty string.
	 */
	private String contact_surgen_strname = "";
	private String contact_surgen_email = "";
	private String contact_surgen_strPhone = "";
	private ImageLoader imageloader;

	/**
	 * Static, so it outlives this screen; the appointment button sets it to "1" before passing it
	 * as the "id" extra.
	 */
	static String id = "0";
	/**
	 * True means the dialog is for a call, false for an email; it must be set before a
	 * DialogForEMailOkBtn or DialogCalling is built, since their constructors read it to pick the
	 * text.
	 */
	private boolean flag_CallMail = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);

			// The profile layout is added under the base layout first, so each findViewById below
			// can reach its views through the activity.
			llContent
					.addView((RelativeLayout) getLayoutInflater().inflate(
							R.layout.our_surgeon_profile, null));
			txtViewName = (TextView) findViewById(R.id.contact_doctor_layout_doctorname);
			txtViewDesignation = (TextView) findViewById(R.id.contact_doctor_layout_doctordesignation);
			txtViewClinicname = (TextView) findViewById(R.id.contact_doctor_layout_doctorclinicname);
			ll_AllImgBg = (LinearLayout) findViewById(R.id.contact_doctor_layout_user_allImageBase);
			llView_Call = (LinearLayout) findViewById(R.id.contact_doctor_layout_callImageView);
			llView_Mail = (LinearLayout) findViewById(R.id.contact_doctor_layout_mailImageView);
			llView_Address = (LinearLayout) findViewById(R.id.contact_doctor_layout_addressImageView);
			llView_About = (LinearLayout) findViewById(R.id.contact_doctor_layout_userImageView);

			btnViewMail = (Button) findViewById(R.id.contact_doctor_layout_mailBtn);
			btnViewCall = (Button) findViewById(R.id.contact_doctor_layout_callBtn);
			btnViewAbout = (Button) findViewById(R.id.contact_doctor_layout_userBtn);
			btnViewAddress = (Button) findViewById(R.id.contact_doctor_layout_addressBtn);
			imgViewDoc = (ImageView) findViewById(R.id.contact_doctor_layout_1mageView);
			webViewAbout = (WebView) findViewById(R.id.contact_doc_AboutUsView);
			webViewAbout.setBackgroundColor(Color.parseColor("#f9f9f9"));
			txtViewLoc = (TextView) findViewById(R.id.contact_doc_locationView);
			// Hidden here; the About content is shown after the try block, so the screen opens on
			// the About tab.
			txtViewLoc.setVisibility(View.GONE);

			btnViewMakeAnAppointment = (Button) findViewById(R.id.our_surgeon_layout_LY_btnMakeAnAppointment);
			txtViewName.setText(ContactSurgenActivity.GetResponceArray.get(
					ContactSurgenActivity.view_profile_position).getName());
			txtViewDesignation
					.setText(ContactSurgenActivity.GetResponceArray.get(
							ContactSurgenActivity.view_profile_position)
							.getTitle());
			txtViewClinicname
					.setText(ContactSurgenActivity.GetResponceArray.get(
							ContactSurgenActivity.view_profile_position)
							.getBusiness());

			btnViewAddress.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					webViewAbout.setVisibility(View.GONE);
					txtViewLoc.setVisibility(View.VISIBLE);

					// The three parts are joined as HTML: address "A", city "B" and pin "C" give
					// "A", a line break, then "B C".
					String address = ContactSurgenActivity.GetResponceArray.get(
									ContactSurgenActivity.view_profile_position)
									.getAddress();
					String city = ContactSurgenActivity.GetResponceArray.get(
									ContactSurgenActivity.view_profile_position)
									.getCity();
					String pin = ContactSurgenActivity.GetResponceArray.get(
									ContactSurgenActivity.view_profile_position)
									.getPin();

					txtViewLoc
							.setText(Html.fromHtml(address + "<br>" + city
									+ " " + pin));

					// The background image of the tab strip marks which tab is selected, here
					// Address.
					ll_AllImgBg
							.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);

				}
			});
			// Same steps as the Address button, so tapping the icon area or the button gives the
			// same result.
			llView_Address.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					webViewAbout.setVisibility(View.GONE);
					txtViewLoc.setVisibility(View.VISIBLE);
					String address = ContactSurgenActivity.GetResponceArray.get(
									ContactSurgenActivity.view_profile_position)
									.getAddress();
					String city = ContactSurgenActivity.GetResponceArray.get(
									ContactSurgenActivity.view_profile_position)
									.getCity();
					String pin = ContactSurgenActivity.GetResponceArray.get(
									ContactSurgenActivity.view_profile_position)
									.getPin();

					txtViewLoc
							.setText(Html.fromHtml(address + "<br>" + city
									+ " " + pin));
					ll_AllImgBg
							.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);

				}
			});
			btnViewAbout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					txtViewLoc.setVisibility(View.GONE);
					webViewAbout.setVisibility(View.VISIBLE);
					// The profile's about field is loaded as HTML in UTF-8 with no base URL,
					// replacing whatever the WebView showed before.
					webViewAbout
							.loadDataWithBaseURL(null,
									ContactSurgenActivity.GetResponceArray.get(
											ContactSurgenActivity.view_profile_position)
											.getAbout(), "text/html", "utf-8", null);
					ll_AllImgBg
							.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);

				}
			});
			// Same steps as the About button, for taps on the surrounding layout.
			llView_About.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					txtViewLoc.setVisibility(View.GONE);
					webViewAbout.setVisibility(View.VISIBLE);
					webViewAbout
							.loadDataWithBaseURL(null,
									ContactSurgenActivity.GetResponceArray.get(
											ContactSurgenActivity.view_profile_position)
											.getAbout(), "text/html", "utf-8", null);
					ll_AllImgBg
							.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);

				}
			});
			btnViewCall.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Set before the dialog is built, because its constructor picks the "Call"
					// text from this flag, and its OK button reads it again.
					flag_CallMail = true;
					dialogForEMailOkBtn = new DialogForEMailOkBtn(
							SurgeonViewProfile.this,getString(R.string.appointment_dialog_text1));
					// A transparent window background leaves only the dialog layout's own drawing
					// visible.
					dialogForEMailOkBtn.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					dialogForEMailOkBtn.show();

				}
			});
			// Same steps as the Call button, for taps on the surrounding layout.
			llView_Call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					flag_CallMail = true;
					dialogForEMailOkBtn = new DialogForEMailOkBtn(
							SurgeonViewProfile.this,getString(R.string.appointment_dialog_text1));
					dialogForEMailOkBtn.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					dialogForEMailOkBtn.show();
				}
			});
			btnViewMail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// False selects the email text and, on OK, the email action.
					flag_CallMail = false;
					dialogEMailOkBtn = new DialogForEMailOkBtn(
							SurgeonViewProfile.this,
							getString(R.string.appointment_dialog_text1));
					dialogEMailOkBtn.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					dialogEMailOkBtn.show();

				}
			});
			// Same steps as the Mail button, for taps on the surrounding layout.
			llView_Mail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					flag_CallMail = false;
					dialogEMailOkBtn = new DialogForEMailOkBtn(
							SurgeonViewProfile.this,
							getString(R.string.appointment_dialog_text1));
					dialogEMailOkBtn.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					dialogEMailOkBtn.show();
				}
			});

			btnViewMakeAnAppointment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Each value is copied only when it is not empty, so an empty name, email or
					// phone keeps the field's earlier value.
					if (!ContactSurgenActivity.GetResponceArray.get(
							ContactSurgenActivity.view_profile_position)
							.getName().equals("")
							&& ContactSurgenActivity.GetResponceArray.get(
									ContactSurgenActivity.view_profile_position)
									.getName() != "") {
						contact_surgen_strname = ContactSurgenActivity.GetResponceArray
								.get(ContactSurgenActivity.view_profile_position)
								.getName();
					}
					if (!ContactSurgenActivity.GetResponceArray.get(
							ContactSurgenActivity.view_profile_position)
							.getEmail().equals("")
							&& ContactSurgenActivity.GetResponceArray.get(
									ContactSurgenActivity.view_profile_position)
									.getEmail() != "") {
						contact_surgen_email = ContactSurgenActivity.GetResponceArray
								.get(ContactSurgenActivity.view_profile_position)
								.getEmail();
					}

					if (!ContactSurgenActivity.GetResponceArray.get(
							ContactSurgenActivity.view_profile_position)
							.getPhone_no().equals("")
							&& ContactSurgenActivity.GetResponceArray.get(
									ContactSurgenActivity.view_profile_position)
									.getPhone_no() != "")
						contact_surgen_strPhone = ContactSurgenActivity.GetResponceArray
								.get(ContactSurgenActivity.view_profile_position)
								.getPhone_no();

					id = "1";

					Intent I = new Intent(SurgeonViewProfile.this,
							AppointmentPage.class);
					// The keys name, email, phone and id carry the values to AppointmentPage as
					// extras.
					Bundle b = new Bundle();
					b.putCharSequence("name", contact_surgen_strname);
					b.putCharSequence("email", contact_surgen_email);
					b.putCharSequence("phone", contact_surgen_strPhone);
					b.putCharSequence("id", id);
					I.putExtras(b);
					startActivity(I);

				}
			});

		} catch (Exception e) {
			Log.d("Error", e.toString());
			Log.d("Error", e.toString());
		}
		// This runs after the try block and shows the About tab, with its background, as the
		// starting view.
		txtViewLoc.setVisibility(View.GONE);
		webViewAbout.setVisibility(View.VISIBLE);
		webViewAbout.loadDataWithBaseURL(null,
				ContactSurgenActivity.GetResponceArray.get(
						ContactSurgenActivity.view_profile_position).getAbout(),
				"text/html", "utf-8", null);
		ll_AllImgBg
				.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);

		// The view's tag gets the same image address that the loader is given below: the profile
		// upload path plus the entry's image name.
		imgViewDoc
				.setTag("http://www.profiles.example/apps/uploads/profile/"
						+ ContactSurgenActivity.GetResponceArray.get(
								ContactSurgenActivity.view_profile_position)
								.getImage());
		// Built with the application context; the activity itself is passed separately to the
		// rounded display call.
		imageloader = new ImageLoader(getApplicationContext());
		imageloader.displayImageRounded("http://www.profiles.example/apps/uploads/profile/"
				+ ContactSurgenActivity.GetResponceArray.get(
						ContactSurgenActivity.view_profile_position)
						.getImage(), SurgeonViewProfile.this, imgViewDoc);

	}

	/**
	 * Confirm dialog for calling or emailing the current profile; flag_CallMail, read when it is
	 * built and again on OK, decides which.
	 */
	@SuppressLint("DefaultLocale")
	private class DialogForEMailOkBtn extends Dialog implements
			android.view.View.OnClickListener {

		public DialogForEMailOkBtn(Context context, String message) {
			super(context);

			this.mcontext1 = context;
			/** 'Window.FEATURE_NO_TITLE' - Used to hide the title */
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			// requestWindowFeature above must run before setContentView, since Android rejects
			// window features once content has been added.
			setContentView(R.layout.dialog_invitation);
			okButton = (Button) findViewById(R.id.invitation_dialog_yes_btn);
			cancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
			dialog_txt = (TextView) findViewById(R.id.invitation_dialog_txt);


			String phnnumber = ContactSurgenActivity.GetResponceArray.get(
					ContactSurgenActivity.view_profile_position)
					.getPhone_no();
			phnnumber.length();
			// False gives "Email " plus the address and "?", true gives "Call " plus the phone
			// number and "?".
			if (!flag_CallMail) {

				dialog_txt
						.setText("Email "
								+ ContactSurgenActivity.GetResponceArray.get(
										ContactSurgenActivity.view_profile_position)
										.getEmail() + "?");

				
			} else {

				dialog_txt
						.setText("Call "
								+ ContactSurgenActivity.GetResponceArray.get(
										ContactSurgenActivity.view_profile_position)
										.getPhone_no() + "?");

			}

			okButton.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View v) {
					// The dialog is dismissed before either action starts, so it closes whichever
					// branch runs.
					DialogForEMailOkBtn.this.dismiss();
					if (!flag_CallMail) {
						// An ACTION_SEND with one recipient, a subject made of the name plus " A
						// Question", and a fixed body.
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.setType("text/plain");
						emailIntent
								.putExtra(
										Intent.EXTRA_EMAIL,
										new String[] { ContactSurgenActivity.GetResponceArray
														.get(ContactSurgenActivity.view_profile_position)
														.getEmail() });
						emailIntent.putExtra(Intent.EXTRA_SUBJECT,
								"" + ContactSurgenActivity.GetResponceArray
										.get(ContactSurgenActivity.view_profile_position)
										.getName() + " A Question");
						emailIntent.putExtra(Intent.EXTRA_TEXT, "This is ..");
						// Only activities that handle the intent by default are listed; the loop
						// keeps the last one whose class name, lowercased, contains "mail", so
						// with two such matches the second wins.
						List<ResolveInfo> matches = getPackageManager()
								.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
						ResolveInfo best = null;
						for (ResolveInfo info : matches)
							if (info.activityInfo.name.toLowerCase().contains(
									"mail"))
								best = info;

						// With no match nothing is started, and the tap only closes the dialog.
						if (best != null) {
							emailIntent.setClassName(
									best.activityInfo.packageName,
									best.activityInfo.name);
							startActivity(emailIntent);
						}

					} else {
						// An empty number places no call; ACTION_CALL dials at once rather than
						// opening the dialer, which Android allows only with the CALL_PHONE
						// permission.
						if (!ContactSurgenActivity.GetResponceArray.get(
								ContactSurgenActivity.view_profile_position)
								.getPhone_no().equals("")) {
							Intent callIntent = new Intent(
									Intent.ACTION_CALL);
							callIntent.setData(Uri.parse("tel:"
									+ ContactSurgenActivity.GetResponceArray
											.get(ContactSurgenActivity.view_profile_position)
											.getPhone_no()));
							startActivity(callIntent);
						}
					}

				}
			});

			cancel.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View v) {
					DialogForEMailOkBtn.this.dismiss();
				}
			});
		}

		/**
		 * Required by the implemented interface; the buttons have their own listeners, set above.
		 */
		@Override
		public void onClick(View arg0) {

		}

		Context mcontext1;
		Button okButton, cancel;
		TextView dialog_txt;

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The foreground flag goes true on start and false on stop, once no screen of the app is
		// started.
		MyApplication.isAppInForeground = true;

	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = MyApplication.startedScreens > 0;

	}

	/**
	 * Message dialog with one OK button that only dismisses it; the text depends on flagspo.
	 */
	public class DialogForAppointmentOkBtn extends Dialog implements
			android.view.View.OnClickListener {

		public DialogForAppointmentOkBtn(Context context, String message) {
			super(context);

			this.mcontext = context;
			/** 'Window.FEATURE_NO_TITLE' - Used to hide the title */
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.dialog_appointment);
			okButton = (Button) findViewById(R.id.dialog_ok_btn);
			dialog_txt = (TextView) findViewById(R.id.dialog_txt);

			// A flagspo of 1 gives the success text; 0 or any other value gives the failure text.
			if (flagspo == 1)
				dialog_txt.setText("Successfully add contact");
			else
				dialog_txt.setText("Failed add contact");

			okButton.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View v) {
					DialogForAppointmentOkBtn.this.dismiss();

				}
			});

		}

		@Override
		public void onClick(View arg0) {

		}

		Context mcontext;
		Button okButton;
		TextView dialog_txt;

	}

	/**
	 * Same layout, text choice and OK and cancel actions as DialogForEMailOkBtn, also driven by
	 * flag_CallMail.
	 */
	@SuppressLint("DefaultLocale")
	public class DialogCalling extends Dialog implements View.OnClickListener {

		public DialogCalling(Context context, String message) {
			super(context);

			this.mcontext1 = context;
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.dialog_invitation);
			okButton = (Button) findViewById(R.id.invitation_dialog_yes_btn);
			cancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
			dialog_txt = (TextView) findViewById(R.id.invitation_dialog_txt);
			String phnnumber = ContactSurgenActivity.GetResponceArray.get(
					ContactSurgenActivity.view_profile_position)
					.getPhone_no();

			phnnumber.length();
			if (!flag_CallMail) {
				dialog_txt
						.setText("Email "
								+ ContactSurgenActivity.GetResponceArray.get(
										ContactSurgenActivity.view_profile_position)
										.getEmail() + "?");
			} else {

				dialog_txt
						.setText("Call "
								+ ContactSurgenActivity.GetResponceArray.get(
										ContactSurgenActivity.view_profile_position)
										.getPhone_no() + "?");
			}

			okButton.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View v) {
					DialogCalling.this.dismiss();

					// As in DialogForEMailOkBtn, false sends an email to the last activity
					// matching "mail", and true calls a non-empty number.
					if (!flag_CallMail) {
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.setType("text/plain");
						emailIntent
								.putExtra(
										Intent.EXTRA_EMAIL,
										new String[] { ContactSurgenActivity.GetResponceArray
														.get(ContactSurgenActivity.view_profile_position)
														.getEmail() });
						emailIntent.putExtra(Intent.EXTRA_SUBJECT,
								"" + ContactSurgenActivity.GetResponceArray
										.get(ContactSurgenActivity.view_profile_position)
										.getName() + " A Question");
						emailIntent.putExtra(Intent.EXTRA_TEXT, "This is ..");
						List<ResolveInfo> matches = getPackageManager()
								.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
						ResolveInfo best = null;
						for (ResolveInfo info : matches)
							if (info.activityInfo.name.toLowerCase().contains(
									"mail"))
								best = info;

						if (best != null) {
							emailIntent.setClassName(
									best.activityInfo.packageName,
									best.activityInfo.name);
							startActivity(emailIntent);
						}

					} else {
						if (!ContactSurgenActivity.GetResponceArray.get(
								ContactSurgenActivity.view_profile_position)
								.getPhone_no().equals("")) {
							Intent callIntent = new Intent(
									Intent.ACTION_CALL);
							callIntent.setData(Uri.parse("tel:"
									+ ContactSurgenActivity.GetResponceArray
											.get(ContactSurgenActivity.view_profile_position)
											.getPhone_no()));
							startActivity(callIntent);
						}
					}

				}
			});

			cancel.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View v) {
					DialogCalling.this.dismiss();
				}
			});
		}

		@Override
		public void onClick(View arg0) {

		}

		Context mcontext1;
		Button okButton, cancel;
		TextView dialog_txt;

	}
}
