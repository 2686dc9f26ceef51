/*
 * Fetches the push messages for the current user from the server and lists them, one row per
 * message with its date below it. onCreate adds the screen's layout to the base container and
 * starts GetResourcesAsynctask. Its background step calls getPushMessage, and onPostExecute on the
 * UI thread hands the reply to parseResponse. parseResponse fills mResourceVector and then
 * attaches a DataAdapter that reads that vector for each row. onStart and onStop keep the shared
 * foreground flag in MyApplication up to date.
 */
package com.galtaLia.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.TextView;

import com.galtaLia.util.AppConstants;
import com.galtaLia.webService.ServerCommunication;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This Activity use to show push notification in it.
 * 
 * 
 */
public class PushMessageListActivity extends BaseActivity {
	/**
	 * Only parseResponse adds to this, on the UI thread, and it never clears it. Each entry holds
	 * one message and its date.
	 */
	private Vector<ResourceBeam> mResourceVector;
	private ListView mListV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mResourceVector = new Vector<ResourceBeam>();
		LinearLayout llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		LinearLayout lldesign = new LinearLayout(PushMessageListActivity.this);
		// The layout is inflated without a parent and then added to baseLinearLayout, so it sits
		// inside that container.
		lldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_push_list, null);
		llContent.addView(lldesign);
		// The list is looked up through the container after addView; before that call, the
		// inflated list is not in the container's tree.
		mListV = (ListView) llContent.findViewById(R.id.resource_scr_listV);
		mListV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		// Until onPostExecute sets an adapter, the list shows no rows.
		new GetResourcesAsynctask().execute();
	}

	/**
	 * Only the network call runs off the UI thread. Parsing, the adapter and the dialog are all
	 * handled in onPostExecute, on the UI thread.
	 */
	private class GetResourcesAsynctask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog mProgressDialog;

		private String mResponseStr = "";

		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and can't be cancelled. onPostExecute dismisses it
			// whether or not parsing succeeds.
			mProgressDialog = ProgressDialog.show(PushMessageListActivity.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The clinic id is the fixed "42". The reply is kept in the field so that
			// onPostExecute can read it on the UI thread.
			mResponseStr = getPushMessage("42", AppConstants.USER_ID);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				Log.d("Web_Response", mResponseStr);
				// An empty or non-JSON reply throws here, and so does one with missing keys. The
				// catch only prints the trace, so no adapter is set and the list stays blank.
				JSONObject jsonobObject = new JSONObject(mResponseStr);
				parseResponse(jsonobObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This sits outside the try, so the dialog closes on success and on failure alike.
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Expects {"response":{"push_message":[{"msg":..., "date":...}, ...]}}; a missing key throws
	 * to the caller. An empty array still sets an adapter, which shows an empty list.
	 */
	public void parseResponse(JSONObject jsonobObject) throws Exception {

		JSONObject jsonResponse = jsonobObject.getJSONObject("response");
		JSONArray jsonarrayA = jsonResponse.getJSONArray("push_message");

		for (int i = 0; i < jsonarrayA.length(); i++) {
			ResourceBeam eventBeam;
			JSONObject jsondata = jsonarrayA.getJSONObject(i);
			String title = jsondata.getString("msg");
			// The date goes into the bean's link field, and getView shows it as the row's bottom
			// line.
			String link = jsondata.getString("date");
			eventBeam = new ResourceBeam(title, link);
			mResourceVector.add(eventBeam);
		}
		// The adapter holds no copy of the data. It reads mResourceVector on each getCount and
		// getView.
		mListV.setAdapter(new DataAdapter(PushMessageListActivity.this));
	}

	/**
	 * Builds {"clinic_id":..., "user_id":...} and passes it to ServerCommunication.doPost with
	 * BASE_URL + "push_messages". If any step throws, it returns "". It blocks, so it must be
	 * called off the UI thread.
	 */
	public String getPushMessage(String clinic_id, String user_id) {
		String Result = "";
		try {
			JSONObject PnObj = new JSONObject();
			PnObj.put("clinic_id", clinic_id);
			PnObj.put("user_id", user_id);
			Result = new ServerCommunication().doPost(PnObj, AppConstants.BASE_URL + "push_messages");
			Log.d("Receips response", Result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Result;
	}

	/**
	 * Saved as the row view's tag, so a recycled row reuses its lookups instead of calling
	 * findViewById again.
	 */
	private class ViewHolder {

		TextView title;
		TextView bottitle;
		LinearLayout mainRl;

	}

	/**
	 * getItem returns the position, not the bean, so callers have to index mResourceVector
	 * themselves.
	 */
	private class DataAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public DataAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mResourceVector.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means a new row. Otherwise the row is recycled and already
			// carries a ViewHolder tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.pushmessage_list_item_layout, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.resourcelisttextView);
				holder.bottitle = (TextView) convertView.findViewById(R.id.resourcelisttextView_bottom);
				holder.mainRl = (LinearLayout) convertView.findViewById(R.id.resourcelistRelativeLayout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Checks run in order: position 0, then even, then multiple of 3, then multiple of 5.
			// So 4 takes the second color, 9 and 15 the third, 25 the fourth and 7 the last. Every
			// branch sets a color, so a recycled row never keeps its old one.
			if (position == 0) {
				holder.mainRl.setBackgroundColor(Color.parseColor("#01855a"));
			} else if (position % 2 == 0) {
				holder.mainRl.setBackgroundColor(Color.parseColor("#a6cf12"));
			} else if (position % 3 == 0) {
				holder.mainRl.setBackgroundColor(Color.parseColor("#f95f0f"));
			} else if (position % 5 == 0) {
				holder.mainRl.setBackgroundColor(Color.parseColor("#f7ce0f"));
			} else {
				holder.mainRl.setBackgroundColor(Color.parseColor("#0094c8"));
			}

			ResourceBeam resourceBeam = mResourceVector.get(position);
			holder.title.setText(resourceBeam.getTitle());
			holder.bottitle.setText(resourceBeam.getLink());

			return convertView;
		}

	}

	/**
	 * Data bean for a push message list item.
	 */
	public class ResourceBeam {

		private String title;
		/**
		 * Holds the message's date text, not a link.
		 */
		private String link;

		public ResourceBeam(String title, String link) {

			this.title = title;
			this.link = link;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}
	}

	/**
	 * Sets the shared foreground flag while this screen is started, and onStop clears it once no
	 * screen of the app is started.
	 */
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
