/*
 * Displays a list of Ditician_Bean entries by first name and opens AskForDitician with the tapped
 * entry's details. onCreate first fills the list from CacheUtils so rows appear at once. Then, if
 * a connection is available, it starts YourAsyncTaskDitician to fetch and parse a fresh list. The
 * task swaps the new list into mResponceArray, which the inner adapter reads directly, and then
 * either attaches a new adapter or notifies the existing one. The click handler and the adapter
 * both index mResponceArray, so any replacement of that field must happen on the UI thread before
 * notifyDataSetChanged.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtaLia.objModel.Ditician_Bean;
import com.galtaLia.util.AppUtility;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.ParseInterface;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;

public class DiticianListActivity extends BaseActivity {
	private RelativeLayout ll_DiticianView;
	private LinearLayout ll_Base;
	/**
	 * Shared by the adapter, the click handler and the task. It stays null until the cache or a
	 * successful fetch supplies a list.
	 */
	private ArrayList<Ditician_Bean> mResponceArray = null;
	private DiticianAdapter mDitician;
	private ListView mList;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Base =(LinearLayout)findViewById(R.id.baseLinearLayout);
		ll_DiticianView = new RelativeLayout(this);
		ll_DiticianView =(RelativeLayout)getLayoutInflater().inflate(R.layout.ditician_list, null);
		ll_Base.addView(ll_DiticianView);
		// Looked up through ll_Base after the inflated layout has been added to it, so the
		// ListView inside that layout can be found.
		mList = (ListView)ll_Base.findViewById(R.id.recipes_listview);
		
		
		mResponceArray = CacheUtils.getDiticianList(DiticianListActivity.this);
		if (mResponceArray != null && mResponceArray.size() >= 0) {
			mDitician = new DiticianAdapter(DiticianListActivity.this , mResponceArray);
			mList.setAdapter(mDitician);
		}
		// With no connection, the cached list stays as it is. The dialog appears only when there
		// is nothing cached to show.
		if (AppUtility.isConnectivityAvailable(DiticianListActivity.this)) {
			new YourAsyncTaskDitician().execute();
		} else {
			if (mResponceArray == null
					|| mResponceArray.size() == 0) {
				AppUtility.showDoalogPopUp(DiticianListActivity.this,	"The application requires working internet connection.");
			}
		}
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent i = new Intent(DiticianListActivity.this, AskForDitician.class);
				Bundle bundel = new Bundle();
				// AskForDitician reads these eleven slots by index, so the order below is a
				// contract. Reordering them would mislabel fields on that screen.
				String []diticiaInfo = new String[11];
				// arg2 is the tapped row's position. It matches an index in mResponceArray because
				// the adapter's getCount and getView read that same list.
				Ditician_Bean diticianObj =	mResponceArray.get(arg2);
				
				diticiaInfo[0] = diticianObj.getImage();
				diticiaInfo[1] = diticianObj.getFirst_name();
				diticiaInfo[2] = diticianObj.getLast_name();
				diticiaInfo[3] = diticianObj.getTitle();
				diticiaInfo[4] = diticianObj.getBusiness();
				diticiaInfo[5] = diticianObj.getPhone_no();
				diticiaInfo[6] = diticianObj.getAddress();
				diticiaInfo[7] = diticianObj.getEmail();
				diticiaInfo[8] = diticianObj.getAbout();
				diticiaInfo[9] = diticianObj.getCity();
				diticiaInfo[10] = diticianObj.getPin();
				
				bundel.putStringArray("Ditician_Info", diticiaInfo);
				i.putExtras(bundel);
				startActivity(i);
			}
		});
	}

	// /// Asyn Task to communication
	private class YourAsyncTaskDitician extends AsyncTask<Void, Void, Void> {
		String mResponceForParse = "";
		private ProgressDialog mProgressDialog = null;
		private ArrayList<Ditician_Bean> mDiticianArray;

		public YourAsyncTaskDitician() {
		}

		@Override
		protected void onPreExecute() {
			// The blocking dialog appears only when no cached list exists. Otherwise the cached
			// rows stay usable while the refresh runs.
			if (mResponceArray == null || mResponceArray.size() == 0) {
				mProgressDialog = ProgressDialog.show(DiticianListActivity.this, "",
						"Loading", true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				ParseInterface commonMethodPars = new AldaLorParser();
				// The raw reply is kept in mResponceForParse so that onPostExecute can cache it
				// unchanged.
				mResponceForParse = commonPost.ditician("42");
				// Parsed into the task's own list; onPostExecute hands it to the field the adapter
				// reads, on the UI thread.
				mDiticianArray = commonMethodPars.getDiticianModelParse(mResponceForParse);
				Log.d("GetResponceForParse", mResponceForParse);
			} catch (Exception e) {

			}
			// An exception from the request or the parse is dropped here and leaves mDiticianArray
			// null. onPostExecute treats that like an empty reply.
			return null;
		}

		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// A failed request or an empty reply keeps the cached list and what is on screen.
			if (mDiticianArray == null || mDiticianArray.isEmpty()) {
				return;
			}
			// Reassigning the field is enough for an existing adapter, because the adapter reads
			// mResponceArray rather than a list of its own.
			mResponceArray = mDiticianArray;
			// The raw response string is cached, not the parsed list.
			CacheUtils.setDiticianList(DiticianListActivity.this, mResponceForParse);
			try {
				// mDitician is still null when onCreate found no cached list, so the first
				// successful fetch creates and attaches the adapter here.
				if (mDitician == null) {
					mDitician = new DiticianAdapter(DiticianListActivity.this,mResponceArray);
					mList.setAdapter(mDitician);
				} else {
					
					mDitician.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class DiticianAdapter extends BaseAdapter {
		private Context ctx;

		/**
		 * Only the context is kept; the list argument is not stored. Every method below reads the
		 * outer mResponceArray, so the adapter reflects whichever list the activity currently
		 * holds.
		 */
		public DiticianAdapter(Context context, ArrayList<Ditician_Bean> responceArray) {
			ctx=context;
		}
		@Override
		public int getCount() {
			return mResponceArray.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the bean. Code that needs the entry indexes
			// mResponceArray instead.
			return  position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each call inflates a fresh row from row_recipeslist, and the row shows only the
			// entry's first name.
			View rowView = inflater.inflate(R.layout.row_recipeslist, parent, false);

			TextView row_text_recipes = (TextView) rowView.findViewById(R.id.row_text_recipes);
			row_text_recipes.setText(mResponceArray.get(position).getFirst_name());
			return rowView;
		}

	}
	

    @Override
    protected void onStart() {
            super.onStart();

            MyApplication.isAppInForeground=true;
    }

    @Override
    protected void onStop() {
            super.onStop();

            // The flag is recomputed from MyApplication.startedScreens: true while that count is
            // above zero, false at zero.
            MyApplication.isAppInForeground=MyApplication.startedScreens > 0;
    }
}
