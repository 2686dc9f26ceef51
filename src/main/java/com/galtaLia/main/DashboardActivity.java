/*
 * Builds the app's home screen. It inflates a dashboard layout into the base activity's container,
 * shows menu rows whose order comes from a server menu reply, and opens a nutrition arc menu from
 * the plus button. onCreate shows any cached menu at once, then, when online, runs
 * MainMenuAsyncTask; a non-empty reply replaces the list adapter and the cache. Each row maps a
 * 1-based server id onto the parallel label and icon arrays and launches the matching screen,
 * logging a Flurry event for most. The nested AsyncTasks request content by the static mMenuIDStr,
 * so that field must be set before one is started.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telralor.ArcMenu;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.galtaLia.objModel.DischargeBean;
import com.galtaLia.objModel.LocalEventBean;
import com.galtaLia.util.AppConstants;
import com.galtaLia.util.AppUtility;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.util.PreferenceUtils;
import com.galtaLia.util.flurry.FlurryEvent;
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.ParseInterface;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardActivity extends BaseActivity {
	private ImageView imgViewCallTop;
	private LinearLayout ll_top;
	private LinearLayout ll_Parent;
	private LinearLayout ll_Child;
	private ListView listView;
	private Button btnViewMyJourney;
	private Button btnViewTimeLine;
	/**
	 * Element 0 holds the menu ids as strings, in display order; the adapter reads only that
	 * element, and its length is the row count.
	 */
	private ArrayList<String[]> mResponceArray = null;
	private BaseItemAdapter mBaseAdapter;
	private String parseResponce;
	/**
	 * Read from preferences in onCreate and copied into dashBordStrList[0], so the first row shows
	 * the clinic's name instead of its placeholder label.
	 */
	private String bariaticName = "";

	// =============================For Check MenuBar Button In
	// Sequence==========

	private String List_Contact_Cat = "Contact Cat";
	private String List_Our_Surgeons = "Our Surgeons";

	/**
	 * These labels are both the row texts and the keys the row click handler compares against, so
	 * changing a text here also changes which branch a tap takes.
	 */
	private String List_Calendar = "Calendar";
	private String List_Make_An_Appointment = "Make An Appointment";
	private String List_Online_Seminar = "Info Seminar";
	private String List_Web_Form = "Web Forum";
	private String List_Ask_Our_Dietitians = "Ask Our Dietitians";
	private String List_Vitamins_Supplements = "Vitamins & Supplements";
	private String List_Recipes = "Recipes";
	private String List_Weight_Loss_Surgery = "Weight Loss Surgery";
	private String List_Map = "Map";
	private String List_About_Us = "About Us";
	/**
	 * Public and static so the label can be read without an instance of this screen.
	 */
	public static String List_Newbie_CheckList = "Newbie Checklist";
	private String List_Discharge_Paperwork = "Discharge Paperwork";
	private String List_Post_Op_Diet = "Post-Op Overview";
	private String List_Patient_Stories = "Patient Stories";
	private String List_Ask_Our_Counselor = "Ask Our Counselor";
	private String List_Noti_Message = "Messages";

	// =======================================================================================

	public static ArrayList<DischargeBean> ParseDisChargeContent = null;
	/**
	 * Indexed by server menu id minus one, and kept in the same order as mImageIds. For example,
	 * id "3" gives index 2, so the row shows "Calendar" with home_calendar. Both arrays hold 15
	 * entries, so the server ids are expected to lie from 1 to 15.
	 */
	private String[] dashBordStrList = { List_Contact_Cat, List_Our_Surgeons,
			List_Calendar, List_Make_An_Appointment, List_Online_Seminar,
			List_Web_Form, List_Ask_Our_Dietitians, List_Ask_Our_Counselor,
			List_Weight_Loss_Surgery, List_Newbie_CheckList, List_Map,
			List_About_Us, List_Post_Op_Diet, List_Patient_Stories,
			List_Noti_Message };

	/**
	 * Icon for each entry of dashBordStrList at the same index; reordering one array without the
	 * other mismatches labels and icons.
	 */
	private Integer[] mImageIds = { R.drawable.home_contact,
			R.drawable.home_surgeons, R.drawable.home_calendar,
			R.drawable.home_appointment, R.drawable.home_seminar,
			R.drawable.home_suppot, R.drawable.home_dietitian,
			R.drawable.home_counselor, R.drawable.home_weight,
			R.drawable.home_newbie, R.drawable.home_map, R.drawable.home_about,
			R.drawable.home_p_o_o, R.drawable.home_before,
			R.drawable.home_push_message };

	/**
	 * Static so the static showDoalogPopUpNut can trigger a click on it; it refers to the button
	 * found by the most recent onCreate.
	 */
	private static Button home_btn_pluse;
	private ArrayList<LocalEventBean> localEventArray;
	/**
	 * Shared, static menu id that the fetch tasks send with their request; click handlers store it
	 * just before starting a task or screen.
	 */
	static String mMenuIDStr = "";

	/**
	 * Set to true by Victamins_SupplemrmtAsyncTask when it opens the non-url vitamins screen.
	 */
	static boolean FlagVitaminsTitle = false;
	/**
	 * Raw vitamins reply text, stored before parsing so it stays readable through this static
	 * field even if parsing fails.
	 */
	public static String responceForParseVitamins = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dashboard layout is added into the base activity's container, so views are looked up
		// through ll_Parent or ll_Child rather than a content view of its own.
		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Child = new LinearLayout(this);
		ll_Child = (LinearLayout) getLayoutInflater().inflate(
				R.layout.dashboard, null);
		ll_Parent.addView(ll_Child);
		ll_top = (LinearLayout) findViewById(R.id.base_LY_top);
		listView = (ListView) ll_Parent
				.findViewById(R.id.dashboard_LY_Bottom_listView);

		// Hides the base activity's top bar on the home screen.
		ll_top.setVisibility(View.GONE);
		btnViewMyJourney = (Button) ll_Parent
				.findViewById(R.id.home_my_journey_btn);
		btnViewTimeLine = (Button) ll_Child.findViewById(R.id.home_time_line_btn);
		imgViewCallTop = (ImageView) ll_Child.findViewById(R.id.daskboard_call_btn);
		imgViewCallTop.setOnClickListener(callClinic);
		home_btn_pluse = (Button) ll_Parent.findViewById(R.id.home_btn_pluse);

		// imageViewBack and mHomeNutrition are inherited views from BaseActivity.
		imageViewBack.setVisibility(View.VISIBLE);
		mHomeNutrition.setVisibility(View.GONE);

		mResponceArray = new ArrayList<String[]>();

		btnViewTimeLine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DashboardActivity.this,
						TimeLineGallery.class);
				startActivity(i);
			}
		});

		btnViewMyJourney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DashboardActivity.this,
						MyJourneyScreenFirst.class);
				startActivity(i);
				FlurryAgent.logEvent(FlurryEvent.ViewMyJourney);
			}
		});
		home_btn_pluse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// On the first tap the consent dialog is shown and the preference is set straight
				// away, because the dialog does not block. When its Ok button later calls
				// performClick, this branch sees the flag as true and falls through to
				// plusViewDialog.
				if (!PreferenceUtils.getTrackerFirstTym(DashboardActivity.this)) {
					showDoalogPopUpNut(
							DashboardActivity.this,
							"This nutrition tracker syncs to a dashboard accessible by St. Lukes staff. By using this nutrition tracker you agree that staff can review your nutrition as needed.");
					PreferenceUtils.setTrackerFirstTym(DashboardActivity.this,
							true);
				} else {

					plusViewDialog();

				}

			}

		});

		bariaticName = PreferenceUtils.getBariatricName(this);
		// The first row's label becomes the clinic name; getView later prefixes it with "Contact
		// ".
		dashBordStrList[0] = bariaticName;
		// The user id is put into AppConstants before the menu task starts, because doInBackground
		// sends AppConstants.USER_ID.
		AppConstants.USER_ID = PreferenceUtils.getUserID(this);
		AppConstants.Clininc_Name = PreferenceUtils.getBaritricClinicName(this);

		// The cached menu is shown first. The adapter is created only for a non-empty list,
		// because getCount reads element 0 and would fail on an empty list.
		mResponceArray = CacheUtils.getDashbordData(getApplicationContext());
		if (mResponceArray != null && mResponceArray.size() > 0) {
			mBaseAdapter = new BaseItemAdapter(DashboardActivity.this);
			listView.setAdapter(mBaseAdapter);
		}

		// Online, the menu is refreshed in the background; offline, an alert appears only when
		// there is no cached menu to show.
		if (AppUtility.isConnectivityAvailable(this)) {
			new MainMenuAsyncTask().execute();
		} else {
			if (mResponceArray == null || mResponceArray.size() == 0) {
				AppUtility
						.showDoalogPopUp(this,
								"The application requires working internet connection.");
			}
		}
		if (AppUtility.isConnectivityAvailable(this)) {
			new MyPushRegister(this);
		}
		AppUtility.getDisplayDimensions(this);

	}

	/**
	 * Builds a non-cancelable alert whose Ok button re-clicks the plus button, so accepting the
	 * notice leads straight into the arc menu.
	 */
	public static void showDoalogPopUpNut(Activity currentActivity,
			String messageStr) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				currentActivity);
		alertDialogBuilder.setTitle("St Lukes");
		alertDialogBuilder
				.setMessage(messageStr)
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						home_btn_pluse.performClick();
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	// ==============================================================================

	Dialog menuDialog;

	/**
	 * Shows the nutrition arc menu in a full-screen, title-less dialog. The background colour
	 * #CC000000 is black at alpha 0xCC, about 80 percent opaque, so the dashboard shows faintly
	 * behind it.
	 */
	private void plusViewDialog() {

		menuDialog = new Dialog(this,
				android.R.style.Theme_Black_NoTitleBar);
		menuDialog.setContentView(R.layout.arc_menu_layout);
		menuDialog.setCancelable(true);
		final ArcMenu arcMenu2 = (ArcMenu) menuDialog
				.findViewById(R.id.arc_menu_2);

		menuDialog.setTitle(null);
		menuDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#CC000000")));

		arcMenu2.setDialog(menuDialog, this);
		// The drawable order fixes the positions handled in initArcMenu: 0 timer, 1 summary, 2
		// water, 3 food, 4 weights, 5 vitamin reminder, 6 journal.
		initArcMenu(
				arcMenu2,
				new int[] { R.drawable.home_timer,
						R.drawable.home_summary, R.drawable.home_water,
						R.drawable.home_food, R.drawable.home_weights,
						R.drawable.home_vita_reminder,
						R.drawable.home_journal });

		menuDialog.show();

		// Expand the menu shortly after the dialog is shown
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				DashboardActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						arcMenu2.doExpand();

					}
				});
			}
		}).start();

	}

	/**
	 * Adds one ImageView per drawable to the menu. Each click listener captures its own position,
	 * dismisses the dialog first, and then launches the screen for that position.
	 */
	private void initArcMenu(final ArcMenu menu, int[] itemDrawables) {
		int itemCount = itemDrawables.length;
		for (int i = 0; i < itemCount; i++) {
			final int position = i;
			ImageView item = new ImageView(this);
			item.setImageResource(itemDrawables[i]);

			menu.addItem(item, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					menuDialog.dismiss();

					// The timer item opens the instruction fragment when the timer-settings flag
					// is on, or when all three saved intervals are 0. Otherwise it opens the main
					// timer fragment; for example, an eat-to-drink time of 30 with the other two
					// at 0 gives TIMER_MAIN_FRAGMENT.
					if (position == 0) {

				        Intent i = new Intent(DashboardActivity.this, JournalActivity.class);
				        Bundle dataBundle = new Bundle();

				        if(PreferenceUtils.gettimer_Setting_show(DashboardActivity.this)){
				        	dataBundle.putString(JournalActivity.B_fragment_Value, "TIMER_INSTRUCTION_FRAGMENT");
				        }else{
						
							if(PreferenceUtils.getEattoDrinkTime(DashboardActivity.this) == 0 && 
									PreferenceUtils.getDrinkToEatTime(DashboardActivity.this) == 0 &&
									PreferenceUtils.getEatToEatTime(DashboardActivity.this) == 0){
			
								dataBundle.putString(JournalActivity.B_fragment_Value, "TIMER_INSTRUCTION_FRAGMENT");
								
							}else{
								dataBundle.putString(JournalActivity.B_fragment_Value, "TIMER_MAIN_FRAGMENT");
							}
				        }
				        
				        i.putExtras(dataBundle);
						startActivity(i);
					} else if (position == 1) {

						// Positions 1 to 3 all open NutritionTrackerHome and differ only in the
						// module key passed in the bundle.
						Intent i = new Intent(DashboardActivity.this,
								NutritionTrackerHome.class);
						Bundle dataBundle = new Bundle();
						dataBundle.putString(NutritionTrackerHome.B_Key_Value,
								"Summary_Module");
						
						i.putExtras(dataBundle);
						startActivity(i);

					} else if (position == 2) {

						Intent i = new Intent(DashboardActivity.this,
								NutritionTrackerHome.class);
						Bundle dataBundle = new Bundle();
						dataBundle.putString(NutritionTrackerHome.B_Key_Value,
								"Water_Module");
						i.putExtras(dataBundle);
						startActivity(i);

					} else if (position == 3) {

						Intent i = new Intent(DashboardActivity.this,
								NutritionTrackerHome.class);
						Bundle dataBundle = new Bundle();
						dataBundle.putString(NutritionTrackerHome.B_Key_Value,
								"Food_Diary_Module");
						i.putExtras(dataBundle);
						startActivity(i);

						FlurryAgent
								.logEvent(FlurryEvent.Nutrition_Tracker_Browse);

					} else if (position == 4) {
						// Position 4 opens WeighMe and position 5 opens LandingActivity.
						Intent i = new Intent(DashboardActivity.this,
								WeighMe.class);
						startActivity(i);
					} else if (position == 5) {

						Intent intent = new Intent(DashboardActivity.this,
								LandingActivity.class);
						startActivity(intent);

					} else {

						// Any remaining position, which is 6 (the journal icon) with seven
						// drawables, opens JournalActivity on its first journal fragment.
						Intent i = new Intent(DashboardActivity.this, JournalActivity.class);
				        Bundle dataBundle = new Bundle();
						dataBundle.putString(JournalActivity.B_fragment_Value, "JOURNAL_First");
				        i.putExtras(dataBundle);
				        startActivity(i);
					}

				}
			});

		}
	}

	@Override
	public void finish() {
		// Every call to finish ends the Flurry session for this activity.
		super.finish();
		Log.d("", "On finish Section");
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The app-wide foreground flag is set in onStart, and onStop clears it once no screen of
		// the app is started.
		MyApplication.isAppInForeground = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.isAppInForeground = MyApplication.startedScreens > 0;
	}

	/**
	 * Groups the three views of one row; getView creates a fresh holder for every row and does not
	 * keep it as a tag.
	 */
	public class ViewHolder {
		ImageView imageView;
		TextView textView;
		LinearLayout dashboard_listitem_LY_top;

	}

	// =========================================================================//
	private class BaseItemAdapter extends BaseAdapter {
		private Context ctx;
		private ImageView[] mImages;
		private View rowView;
		int menuID = 0;
		private View lastView;

		/**
		 * The adapter has no data of its own; getCount and getView read the outer mResponceArray
		 * each time they are called.
		 */
		public BaseItemAdapter(Context context) {
			this.ctx = context;
			mImages = new ImageView[mImageIds.length];
		}

		@Override
		public int getCount() {
			// The row count is the number of menu ids in element 0 of the menu list.
			return mResponceArray.get(0).length;
		}

		@Override
		public Object getItem(int arg0) {
			// The position serves as both item and id, since row data is looked up by position in
			// getView.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			rowView = arg1;
			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ViewHolder holder = new ViewHolder();
			// A new row is inflated on every call rather than reusing arg1, so each row gets its
			// own listener and tag.
			rowView = inflater.inflate(R.layout.dashboard_listitem, arg2, false);

			holder.imageView = (ImageView) rowView
					.findViewById(R.id.dashboard_listitem_LY_top_imageView);
			holder.textView = (TextView) rowView
					.findViewById(R.id.dashboard_listitem_LY_top_textView);
			holder.dashboard_listitem_LY_top = (LinearLayout) rowView
					.findViewById(R.id.dashboard_listitem_LY_top);
			// Menu ids from the server are 1-based
			menuID = Integer.parseInt(mResponceArray.get(0)[arg0]) - 1;
			// For the first entry, List_Contact_Cat is set to the clinic name so that the click
			// handler's first comparison matches it. For example, with clinic name "Harbor", the
			// row reads "Contact Harbor" and a tap matches the contact branch.
			if (menuID == 0) {
				List_Contact_Cat = dashBordStrList[menuID];
				holder.textView.setText("Contact " + dashBordStrList[menuID]);
				holder.imageView.setImageResource(mImageIds[menuID]);
			} else {
				holder.textView.setText(dashBordStrList[menuID]);
				holder.imageView.setImageResource(mImageIds[menuID]);
			}
			// The tag keeps the array index, so the click handler can recover the row's label
			// without the position.
			holder.dashboard_listitem_LY_top.setTag(menuID);
			holder.dashboard_listitem_LY_top
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The tap is dispatched by comparing the row's label text with each
							// label field; most branches ignore case, while several use exact
							// equals.
							String currentTag = dashBordStrList[(Integer) v
									.getTag()];
							if (currentTag.equalsIgnoreCase(List_Contact_Cat)) {
								Intent i = new Intent(DashboardActivity.this,
										ContactDoctorActivity.class);
								startActivity(i);
								FlurryAgent.logEvent(FlurryEvent.Contact_Us);
							} else if (currentTag
									.equalsIgnoreCase(List_Our_Surgeons)) {
								Intent i = new Intent(DashboardActivity.this,
										ContactSurgenActivity.class);
								startActivity(i);
								FlurryAgent.logEvent(FlurryEvent.View_Our_Team);
							} else if (currentTag
									.equalsIgnoreCase(List_Calendar)) {
								// The calendar opens only with connectivity, but its analytics
								// event is logged in both cases.
								if (AppUtility
										.isConnectivityAvailable(DashboardActivity.this)) {
									Intent i = new Intent(DashboardActivity.this,
											CalenderPage.class);
									startActivity(i);
								} else {
									AppUtility
											.showDoalogPopUp(
													DashboardActivity.this,
													"The application requires working internet connection.");
								}
								FlurryAgent.logEvent(FlurryEvent.Calender_View_Page);
							} else if (currentTag
									.equalsIgnoreCase(List_Make_An_Appointment)) {
								Intent i = new Intent(DashboardActivity.this,
										AppointmentPage.class);
								startActivity(i);
								FlurryAgent.logEvent(FlurryEvent.Appointment_Requests);

							} else if (currentTag
									.equalsIgnoreCase(List_Online_Seminar)) {
								Intent i = new Intent(DashboardActivity.this,
										OnLineSeminarPre.class);
								startActivity(i);
								FlurryAgent
										.logEvent(FlurryEvent.Info_seminar);
							} else if (currentTag
									.equalsIgnoreCase(List_Web_Form)) {
								// The row's own server id is stored before the task starts,
								// because SupportGroupUrlAsyncTask reads mMenuIDStr on its
								// background thread.
								mMenuIDStr = mResponceArray.get(0)[arg0];
								if (AppUtility
										.isConnectivityAvailable(DashboardActivity.this)) {
									new SupportGroupUrlAsyncTask().execute();
								} else {
									AppUtility
											.showDoalogPopUp(
													DashboardActivity.this,
													"The application requires working internet connection.");
								}

								FlurryAgent
										.logEvent(FlurryEvent.SUPPORT_GROUP_SECTION);

							} else if (currentTag
									.equalsIgnoreCase(List_Ask_Our_Dietitians)) {
								Intent i = new Intent(DashboardActivity.this,
										DiticianListActivity.class);
								startActivity(i);
								FlurryAgent
										.logEvent(FlurryEvent.View_Ask_A_Dietitian);
							} else if (currentTag
									.equalsIgnoreCase(List_Recipes)) {
								Intent i = new Intent(DashboardActivity.this,
										RecipesPage.class);
								startActivity(i);
								FlurryAgent.logEvent(FlurryEvent.Recipes_Page);
							} else if (currentTag
									.equalsIgnoreCase(List_Weight_Loss_Surgery)) {
								// Stores a fixed menu id in the shared field before launching the
								// screen; the About Us, Discharge and Post-Op branches below do
								// the same with their own ids.
								mMenuIDStr = "10";

								Intent intent = new Intent(
										DashboardActivity.this,
										WeightLossSurgeryFalseRes.class);
								startActivity(intent);

								FlurryAgent
										.logEvent(FlurryEvent.WeightLossSurgeryPage);
							} else if (currentTag.equals(List_Map)) {
								if (AppUtility
										.isConnectivityAvailable(DashboardActivity.this)) {
									Intent i = new Intent(DashboardActivity.this,
											MapViewPage.class);
									startActivity(i);

								} else {
									AppUtility
											.showDoalogPopUp(
													DashboardActivity.this,
													"The application requires working internet connection.");
								}

								FlurryAgent.logEvent(FlurryEvent.MapPage);

							} else if (currentTag
									.equalsIgnoreCase(List_About_Us)) {

								mMenuIDStr = "13";
								Intent intent = new Intent(
										DashboardActivity.this, AboutUsFalse.class);
								startActivity(intent);
								FlurryAgent.logEvent(FlurryEvent.AboutUsPage);
							} else if (currentTag
									.equals(List_Discharge_Paperwork)) {
								mMenuIDStr = "19";
								Intent intent = new Intent(
										DashboardActivity.this,
										DischargePaperCheckNew.class);
								startActivity(intent);
								FlurryAgent
										.logEvent(FlurryEvent.DischargeInstructionsPage);
							} else if (currentTag.equals(List_Post_Op_Diet)) {
								mMenuIDStr = "20";
								Intent intent = new Intent(
										DashboardActivity.this,
										PreOpDietNewList.class);
								startActivity(intent);
								FlurryAgent.logEvent(FlurryEvent.PeriOperativeDietPage);

							} else if (currentTag.equals(List_Patient_Stories)) {

								Intent i = new Intent(DashboardActivity.this,
										BeforeAfterPatientList.class);
								startActivity(i);
								FlurryAgent.logEvent(FlurryEvent.List_Patient_Stories);

							} else if (currentTag.equals(List_Ask_Our_Counselor)) {
								Intent i = new Intent(DashboardActivity.this,
										SocialWorkerListActivity.class);
								startActivity(i);
								FlurryAgent.logEvent(FlurryEvent.List_Ask_Our_Counselor);
							} else if (currentTag.equals(List_Noti_Message)) {
								Intent i = new Intent(DashboardActivity.this,
										PushMessageListActivity.class);
								startActivity(i);
								FlurryAgent.logEvent(FlurryEvent.Message_section);

							}else if (currentTag.equals(List_Newbie_CheckList)) {
								
								// The newbie checklist is shown inside JournalActivity, selected
								// through the fragment key.
								Intent i = new Intent(DashboardActivity.this, JournalActivity.class);
						        Bundle dataBundle = new Bundle();
						        dataBundle.putString(JournalActivity.B_fragment_Value, "NEWBIE_FIRST_FRAGMENT");
						        i.putExtras(dataBundle);
						        startActivity(i);

							}
						}

					});
			return rowView;
		}

	}

	/**
	 * Fetches the main menu and this month's local notification events. It swaps in a new menu
	 * only when the parsed reply has ids.
	 */
	class MainMenuAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private ArrayList<String[]> mMenuArray;

		@Override
		protected void onPreExecute() {
			// The loading dialog appears only when nothing is cached, so refreshing over a cached
			// menu happens without a dialog.
			if (mResponceArray == null || mResponceArray.size() == 0) {
				mProgressDialog = ProgressDialog.show(DashboardActivity.this,
						"", getResources().getString(R.string.loading), true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// parseResponce is an activity field written here in the background and read in
				// onPostExecute, where it is stored in the cache.
				parseResponce = "";
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				parseResponce = commonPost.mainMenu("42", AppConstants.USER_ID);
				ParseInterface commonMethodPars = new AldaLorParser();
				mMenuArray = commonMethodPars
						.getMainMenuModelParse(parseResponce);
				Calendar now = Calendar.getInstance();

				int year = now.get(Calendar.YEAR);
				int month = now.get(Calendar.MONTH);
				// Calendar.MONTH counts from 0, so 1 is added; month index 2 becomes "3-" followed
				// by the four-digit year.
				String localNotificationResponse = commonPost
						.localNotification("42", (month + 1) + "-" + year);
				// localEventArray is filled on the background thread; any exception leaves
				// mMenuArray null, which onPostExecute treats as no new menu.
				localEventArray = commonMethodPars
						.getLocalNotificationParse(DashboardActivity.this,
								localNotificationResponse);

				Log.d("Web_Response", parseResponce);

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog exists only when nothing was cached, hence the null check before
			// dismissing it.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Only a reply that holds a menu replaces the cached and shown one; after a failed
			// request both stay as they were.
			if (mMenuArray != null && mMenuArray.get(0).length > 0) {
				mResponceArray = mMenuArray;
				// The cache stores the raw reply text, and onCreate reads it back through
				// CacheUtils.getDashbordData on the next launch.
				CacheUtils.setDashbordData(DashboardActivity.this, parseResponce);
				// A new adapter is built so the list reflects the menu just handed over.
				mBaseAdapter = new BaseItemAdapter(DashboardActivity.this);
				listView.setAdapter(mBaseAdapter);
			}
		}

	}

	/**
	 * Fetches the support group entry for the row's menu id and opens one of two screens, passing
	 * the reply's url under the key "fburl".
	 */
	class SupportGroupUrlAsyncTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;

		private String GetResponceForParse = "";

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "",
					"Loading", true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				GetResponceForParse = commonPost.supportGroup("42", mMenuIDStr);
				Log.d("Web_Response", GetResponceForParse);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed before parsing, so it closes even when the reply cannot be
			// read.
			_ProgressDialog.dismiss();
			try {
				// The reply is expected to hold a "response" object with "url" and "is_facebook"
				// strings; an empty or malformed reply throws here and no screen opens.
				JSONObject myjson1 = new JSONObject(GetResponceForParse)
						.getJSONObject("response");
				String url = myjson1.getString("url");

				// A flag value other than "1" opens SupportGroupFb, and "1" opens
				// SupportGroupFbFalse.
				if (!myjson1.getString("is_facebook").equals("1")) {

					Intent intent = new Intent(DashboardActivity.this,
							SupportGroupFb.class);
					Bundle bundle = new Bundle();
					bundle.putString("fburl", url);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {

					Intent intent = new Intent(DashboardActivity.this,
							SupportGroupFbFalse.class);
					Bundle bundle = new Bundle();
					bundle.putString("fburl", url);
					intent.putExtras(bundle);
					startActivity(intent);

				}

			} catch (Exception e) {


			}

		}
	}

	/**
	 * Fetches the content for mMenuIDStr and opens either a page for a url or a content screen.
	 */
	class YourAsyncTaskPreOp extends AsyncTask<Void, Void, Void> {
		ProgressDialog _ProgressDialog;

		private String mParseResponce = "";

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "",
					"Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mParseResponce = commonPost.supportGroup("42", mMenuIDStr);

				Log.d("GetResponceForParse------------------------------------",
						mParseResponce);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				JSONObject myjson1 = new JSONObject(mParseResponce)
						.getJSONObject("response");

				// When is_url is "1", the url goes to FaqPage under "our_promise". Otherwise,
				// content, title and image are copied into the bundle for PreOpDietNewList.
				if (myjson1.getString("is_url").equals("1")) {

					String url = myjson1.getString("url");

					Intent intent = new Intent(DashboardActivity.this,
							FaqPage.class);
					Bundle bundle = new Bundle();
					bundle.putString("our_promise", url);
					bundle.putString("fbb", "hello");
					intent.putExtras(bundle);
					startActivity(intent);

				} else {

					Intent intent = new Intent(DashboardActivity.this,
							PreOpDietNewList.class);
					Bundle bundle = new Bundle();
					String content = myjson1.getString("content");
					String title = myjson1.getString("title");
					String picture = myjson1.getString("image");
					bundle.putString("content", content);
					bundle.putString("title", title);
					bundle.putString("picture", picture);
					intent.putExtras(bundle);
					startActivity(intent);

				}
			} catch (Exception e) {
			}

			// The dismiss call sits after the try, so the dialog closes whether or not parsing
			// succeeded.
			_ProgressDialog.dismiss();

		}
	}

	/**
	 * Requests discharge paperwork for mMenuIDStr and the stored user id, and reads the first
	 * entry of the reply's "Discharge" array.
	 */
	class DischargePaperWorkAsyncTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog mProgressDialog;

		private String mParseResponce = "";

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(DashboardActivity.this, "",
					"Loading", true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mParseResponce = commonPost.DisCharge("42", mMenuIDStr,
						PreferenceUtils.getUserID(getApplicationContext()));

			} catch (Exception e) {
			}
			// When the request throws, mParseResponce keeps its empty default, and the JSON parse
			// in onPostExecute then fails into the empty catch.
			Log.d("Web_Response", mParseResponce);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Only the entry at index 0 is read; an empty array throws here.
				JSONObject infoJosnObj = new JSONObject(mParseResponce)
						.getJSONObject("response").getJSONArray("Discharge")
						.getJSONObject(0);

				String nameStr = infoJosnObj.getString("name");
				infoJosnObj.getString("content");
				String pictureStr = infoJosnObj.getString("picture");

				Bundle bundle = new Bundle();
				Intent intent = new Intent(DashboardActivity.this,
						DischargePaperCheckNew.class);
				// The menu id, name and picture are packed into the intent bundle under "menu_id",
				// "title" and "picture".
				bundle.putString("menu_id", mMenuIDStr);
				bundle.putString("title", nameStr);
				bundle.putString("picture", pictureStr);

				intent.putExtras(bundle);
			} catch (Exception e) {

			}

			mProgressDialog.dismiss();

		}

	}

	/**
	 * Fetches vitamins content for mMenuIDStr and chooses between a content screen and a url
	 * screen by the reply's is_url value.
	 */
	class Victamins_SupplemrmtAsyncTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;

		private String vitaminResponse = "";

		JSONObject myjson1;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "",
					"Loading", true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				vitaminResponse = commonPost.supportGroup("42", mMenuIDStr);
				Log.d("Web_Response", vitaminResponse);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			_ProgressDialog.dismiss();
			try {
				responceForParseVitamins = vitaminResponse;
				myjson1 = new JSONObject(vitaminResponse)
						.getJSONObject("response");
				String url1 = myjson1.getString("is_url");
				// When is_url is not "1", the non-url screen is used and FlagVitaminsTitle is set.
				if (!url1.equals("1")) {
					Bundle bundle = new Bundle();
					Intent intent = new Intent(DashboardActivity.this,
							VitaminsAndSupplementsFalse.class);
					FlagVitaminsTitle = true;
					JSONArray jsonArray = myjson1
							.getJSONArray("VitaminSupplement");
					// Each entry writes the same three keys, so only the last entry's values
					// remain; with three entries, the bundle holds the third one's picture,
					// content and title.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject MedicineObject = jsonArray.getJSONObject(i);
						String content = MedicineObject.getString("content");
						String title = MedicineObject.getString("title");
						String picture = MedicineObject.getString("image");
						bundle.putString("picture", picture);
						bundle.putString("content", content);
						bundle.putString("title", title);
					}
					intent.putExtras(bundle);
					startActivity(intent);
				}
				else {
					Intent intent = new Intent(DashboardActivity.this,
							VitaminsSupplements.class);
					Bundle bundle = new Bundle();
					bundle.putString("Victaminsurl", url1);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} catch (Exception e) {
				// If any step above throws, the fallback reads the reply's "url" value and opens
				// VitaminsSupplements with it.
				String url = null;
				try {
					url = myjson1.getString("url");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				Intent intent = new Intent(DashboardActivity.this,
						VitaminsSupplements.class);
				Bundle bundle = new Bundle();
				bundle.putString("Victaminsurl", url);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	/**
	 * Requests the content for mMenuIDStr into mFaqResponse on the background thread.
	 */
	class FaqAsyncTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog mProgressDialog;

		private ArrayList<String[]> mArrayList;

		private String mFaqResponse = "";

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(DashboardActivity.this, "",
					getResources().getString(R.string.loading), true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mFaqResponse = commonPost.supportGroup("42", mMenuIDStr);
				Log.d("Web_Response", mFaqResponse);

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}

	/**
	 * Fetches the seminar entry for mMenuIDStr and always opens OnLineSeminar, using "type" to say
	 * what the "OnLineSeminarurl" value holds.
	 */
	class OnLineSeminarAsyncTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog _ProgressDialog;

		JSONObject myjson1 = null;

		private String onLineSeminarResponse = "";

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(DashboardActivity.this, "",
					"Loading", true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				onLineSeminarResponse = commonPost
						.supportGroup("42", mMenuIDStr);
				Log.d("Web_Response", onLineSeminarResponse);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			_ProgressDialog.dismiss();

			try {
				myjson1 = new JSONObject(onLineSeminarResponse)
						.getJSONObject("response");
				// Type "1" passes the reply's url. Type "2" passes the reply's content text under
				// the same key, so the receiving screen must check "type" to read the value
				// correctly.
				if (myjson1.getString("is_url").equals("1")) {
					String url = myjson1.getString("url");
					Intent intent = new Intent(DashboardActivity.this,
							OnLineSeminar.class);
					Bundle bundle = new Bundle();
					bundle.putString("type", "1");
					bundle.putString("OnLineSeminarurl", url);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {

					Intent intent = new Intent(DashboardActivity.this,
							OnLineSeminar.class);
					String content = myjson1.getString("content");
					Bundle bundle = new Bundle();
					bundle.putString("type", "2");
					bundle.putString("OnLineSeminarurl", content);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} catch (Exception e) {
			}
		}
	}
}
