/*
 * Lists the user's weight entries, newest first, and lets a row be opened for editing. On create
 * it parses the cached JSON, then fetches fresh data in YourAsyncTaskGraph when online. That task
 * caches any non-empty reply and parses it again. handleResponse fills chartArrayList in server
 * order and revChartArrayList in reverse, then binds a new ChartAdapter over the reversed list.
 * Returning RESULT_OK from WeightEditActivity under request code 2 starts another fetch.
 */
package com.galtaLia.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtaLia.objModel.Graph_Bean;
import com.galtaLia.util.AppConstants;
import com.galtaLia.util.AppUtility;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.PostMethodInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartPage extends BaseActivity {
	private ListView chartListView;
	private LinearLayout llContentWeighMe;
	private RelativeLayout lldesignWeighMe;
	/**
	 * Holds the latest raw JSON. The cache load, the background task and handleResponse all share
	 * it, and handleResponse parses this field, not its argument.
	 */
	private String GetResponceForParse = "";
	/**
	 * The adapter and the click handler both index this reversed list.
	 */
	private ArrayList<Graph_Bean> revChartArrayList = new ArrayList<Graph_Bean>();
	private ArrayList<Graph_Bean> chartArrayList = new ArrayList<Graph_Bean>();
	private JSONArray MedicineObject22;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		llContentWeighMe = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesignWeighMe = new RelativeLayout(this);
		lldesignWeighMe = (RelativeLayout) getLayoutInflater().inflate(R.layout.chart_activity, null);
		llContentWeighMe.addView(lldesignWeighMe);
		
		chartListView = (ListView)lldesignWeighMe.findViewById(R.id.listView_chart);
		
		chartListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(ChartPage.this, WeightEditActivity.class);
				// arg2 indexes revChartArrayList, the list the adapter shows, so the extras match
				// the tapped row.
				intent.putExtra("Weight", revChartArrayList.get(arg2).getWeight());
				intent.putExtra("Date", revChartArrayList.get(arg2).getMonth());
				startActivityForResult(intent, 2);
			}
		});



		GetResponceForParse = CacheUtils.getChartData(this);

		// An empty string means nothing was cached yet.
		if (!GetResponceForParse.equalsIgnoreCase(""))
			handleResponse(GetResponceForParse);

		if (AppUtility.isConnectivityAvailable(this)) {
			new YourAsyncTaskGraph().execute();
		} else {
			// The dialog appears only when there is no cache; offline with a cache, the stale list
			// stays on screen.
			if (GetResponceForParse.equalsIgnoreCase(""))
				AppUtility.showDoalogPopUp(ChartPage.this,
						"The application requires working internet connection.");
		}

	}

	private void handleResponse(String getResponceForParse2) {

		try {
			/* Parse Method of Graph */
			try {

				if (GetResponceForParse != null) {

					JSONObject myjson1;
					try {
						myjson1 = new JSONObject(GetResponceForParse).getJSONObject("response");
						// A "failed" message leaves both lists and the current adapter as they
						// were.
						if (myjson1.getString("message").equals("failed")) {
						} else {
							MedicineObject22 = myjson1.getJSONArray("weights");

							// The lists are cleared first so that parsing again, after a cache
							// load and then a fetch, does not duplicate entries.
							revChartArrayList.clear();
							chartArrayList.clear();
							for (int i = 0; i < MedicineObject22.length(); i++) {
								// Each element of "weights" is itself a JSON array, parsed again
								// from its string form. Each object inside it wraps its fields
								// under "Weight".
								JSONArray MedicineObjectCol2 = new JSONArray(
										MedicineObject22.get(i).toString());

								for (int j = 0; j < MedicineObjectCol2.length(); j++) {

									JSONObject jsonarrayCOL2 = MedicineObjectCol2.getJSONObject(j).getJSONObject("Weight");
									Graph_Bean graph_Bean = new Graph_Bean();
									graph_Bean.setWeight(jsonarrayCOL2.getString("weight"));
									graph_Bean.setMonth(jsonarrayCOL2.getString("date"));
									chartArrayList.add(graph_Bean);  

								}
							}
							
							// Walks from the last entry to the first, copying each bean; for
							// example, [A, B, C] yields [C, B, A].
							for(int i = chartArrayList.size(); i>0;i--){
								Graph_Bean graph_Bean = new Graph_Bean();
								graph_Bean.setWeight(chartArrayList.get(i-1).getWeight());
								graph_Bean.setMonth(chartArrayList.get(i-1).getMonth());
								revChartArrayList.add(graph_Bean);
							}
							
							chartListView.setAdapter(new ChartAdapter());

						}
					} catch (Exception e) {
						// A missing key stops the parse midway and is only logged, so the lists
						// may hold partial data.
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception ex) {
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2 && resultCode == RESULT_OK) {
			new YourAsyncTaskGraph().execute();
		}
	}
	
	public class ChartAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return revChartArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return revChartArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.chart_list_item,
					parent, false);
			ViewHolder holder = new ViewHolder();
			holder.weightTextView = (TextView) view.findViewById(R.id.textView_weight);
			holder.dateTextView = (TextView) view.findViewById(R.id.textView_date);
			// Shows one decimal place; for example, "72.46" becomes "72.5". A weight that is not
			// numeric throws NumberFormatException.
			DecimalFormat dc = new DecimalFormat("0.0");
			holder.weightTextView.setText(dc.format(Double.parseDouble(revChartArrayList.get(position).getWeight())) + "");
			holder.dateTextView.setText(revChartArrayList.get(position).getMonth());
			return view;
		}

	}

	public class ViewHolder {
		TextView weightTextView, dateTextView;
	}

	class YourAsyncTaskGraph extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {

			// The blocking dialog appears only when nothing is on screen yet, meaning no cached
			// JSON.
			if (GetResponceForParse.equalsIgnoreCase("")) {
				_ProgressDialog = ProgressDialog.show(ChartPage.this, "",
						"Loading", true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// If the call throws, the field keeps its previous content, and onPostExecute then
				// caches and parses that content again.
				GetResponceForParse = commonPost.graph_show("42",
						AppConstants.USER_ID);
				Log.d("GetResponceForParse------------------------------------",GetResponceForParse);
				} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (_ProgressDialog != null) {
				if (_ProgressDialog.isShowing()) {
					_ProgressDialog.dismiss();
				}
			}
			// The response is cached before parsing, including "failed" responses. A request that
			// failed gives no reply and keeps the cache.
			if (!GetResponceForParse.equals(""))
				CacheUtils.setChartData(ChartPage.this, GetResponceForParse);
			// Parsing runs here on the main thread because it sets the ListView adapter.
			handleResponse(GetResponceForParse);
		}
	}
	
	 @Override
		protected void onStart() 
		{
			super.onStart();
			// Marks the app as in the foreground while this screen is visible.
			MyApplication.isAppInForeground = true;
		}
		
		@Override
		protected void onStop() 
		{
			super.onStop();
			// The foreground flag stays true only while MyApplication.startedScreens is above
			// zero.
			MyApplication.isAppInForeground = MyApplication.startedScreens > 0;
		}
}
