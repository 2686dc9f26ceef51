/*
 * Lists before-and-after patients. Rows cached by CacheUtils are shown at once. When the device is
 * online, YourAsyncTaskPreOp fetches the list from the web service, parses it, and replaces both
 * the shown rows and the cache only when the reply holds at least one row. Each row shows one
 * column of its String[]. Tapping a row opens BeforeAfterSection with the row index in a
 * "position" extra.
 */
package com.galtaLia.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtaLia.util.AppUtility;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.ParseInterface;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;

public class BeforeAfterPatientList extends BaseActivity {
	LinearLayout llContent, lldesign;
	ListView mListView;
	LinearLayout base_LY_top;

	/**
	 * Static, so it outlives this screen. Stays null until the cache or a refresh fills it, and is
	 * replaced whole, never changed in place.
	 */
	public static ArrayList<String[]> GetResponceArray = null;
	private PatientListAdapter mPatientAdapter;
	String GetResponceForParse = "";
	String menu_id = "21";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesign = new LinearLayout(this);
		lldesign = (LinearLayout) getLayoutInflater().inflate(
				R.layout.before_after_patientlist, null);
		llContent.addView(lldesign);
		mListView = (ListView) llContent.findViewById(R.id.before_after_patient_list);
		mListView.setItemsCanFocus(true);
		mListView.setClickable(false);
		GetResponceArray = CacheUtils.getBeforeData(this);
		
		// An adapter is attached only for a non-empty cache. A null mPatientAdapter later tells
		// the refresh task both to show its progress dialog and to create the adapter.
		if(GetResponceArray != null && GetResponceArray.size() > 0){
			mPatientAdapter = new PatientListAdapter();
			mListView.setAdapter(mPatientAdapter);
		}
		if (AppUtility.isConnectivityAvailable(this)) {
			new YourAsyncTaskPreOp().execute();
		} else {
			// When offline with cached rows, the list is shown without any warning; the popup
			// appears only when there is nothing to show.
			if(GetResponceArray == null || GetResponceArray.size() == 0){
				AppUtility.showDoalogPopUp(this,
						"The application requires working internet connection.");
			}
		}

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(BeforeAfterPatientList.this, BeforeAfterSection.class);
				Bundle bundle = new Bundle();
				 // Passed as a string. It equals the index into GetResponceArray because rows map
				 // one to one onto its entries.
				 bundle.putString("position", String.valueOf(arg2));
				 intent.putExtras(bundle);
				 startActivity(intent);
			}
		});
	}

	class PatientListAdapter extends BaseAdapter {
		View rowView;

		@Override
		public int getCount() {
			// Null-safe, so an adapter attached before any data exists shows zero rows.
			return GetResponceArray == null ? 0 : GetResponceArray.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			rowView = arg1;

			// A new row is inflated on every call, so arg1 is not reused.
			rowView = ((LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.row_before_after, arg2, false);

			ViewHolder holder = new ViewHolder();
			holder.imageView = (ImageView) rowView
					.findViewById(R.id.before_after_listitem_LY_top_imageView);
			holder.textView = (TextView) rowView
					.findViewById(R.id.before_after_listitem_LY_top_textView);
			holder.dashboard_listitem_LY_top = (LinearLayout) rowView
					.findViewById(R.id.before_after_listitem_LY_top);
			// Column 4 holds the row label. Every row array needs at least five entries, or this
			// line throws ArrayIndexOutOfBoundsException.
			holder.textView.setText(GetResponceArray.get(arg0)[4]);
			
			return rowView;
		}
	}

	public class ViewHolder {
		LinearLayout dashboard_listitem_LY_top;
		ImageView imageView;
		TextView textView;
	}
	
	class YourAsyncTaskPreOp extends AsyncTask<Void, Void, Void> {
		ProgressDialog _ProgressDialog;
		ArrayList<String[]> mNewArray;

		@Override
		protected void onPreExecute() {
			// A progress dialog appears only when no rows are on screen yet; with cached rows the
			// refresh runs silently.
			if(mPatientAdapter == null){
				_ProgressDialog = ProgressDialog.show(
						BeforeAfterPatientList.this, "", "Loading", true);
			}
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				GetResponceForParse = commonPost.beforeAndAfter("42",menu_id);
				ParseInterface commonMethodPars = new AldaLorParser();
				// Parsed into a list of its own: the adapter reads GetResponceArray on the UI thread.
				mNewArray = commonMethodPars.getBeforeAfterRes(GetResponceForParse);
				Log.d("GetResponceForParse------------------------------------",GetResponceForParse);
			} catch (Exception e) {
				// Any failure becomes an empty list, so onPostExecute sees size 0 and keeps the
				// current rows and cache.
				mNewArray = new ArrayList<String[]>();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
				_ProgressDialog.dismiss();
			}
			// Only a reply that lists patients replaces the list shown and the cache (the raw
			// response text, not the parsed list); a failed refresh keeps both.
			if(mNewArray.size() > 0){
				GetResponceArray = mNewArray;
				CacheUtils.setBeforeData(BeforeAfterPatientList.this, GetResponceForParse);
			}
			try {
				// With an empty cache, the first result creates the adapter. For example, a reply
				// with 3 rows shows 3 rows, while a failed fetch attaches an adapter whose
				// getCount is 0.
				if(mPatientAdapter == null){
					mPatientAdapter = new PatientListAdapter();
					mListView.setAdapter(mPatientAdapter);
				}else{
					mPatientAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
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
