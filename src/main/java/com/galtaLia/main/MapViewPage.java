/*
 * Lists map locations fetched from a web service and opens a selected one in a map app. onCreate
 * inflates the list layout into the base container and starts YourAsyncTaskMap. That task fetches
 * and parses Map_Bean entries into GetResponceArray off the UI thread, then attaches
 * PreOfDietAdapter to show each entry's title. A row click reads the bean at the same index and
 * sends its coordinates and label to showGoogleMap as a geo intent. GetResponceArray is shared by
 * the task, the adapter and the click listener; rows exist only once the task has finished.
 */
package com.galtaLia.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtaLia.objModel.Map_Bean;
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.ParseInterface;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;

public class MapViewPage extends BaseActivity {
	LinearLayout recipesllContent;
	RelativeLayout recipeslldesign;
	String name = "";
	String recipe = "";
	String picture = "";
	String GetResponceForParse;
	ArrayList<Map_Bean> GetResponceArray;
	String[] nameList = null;
	ListView check_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// baseLinearLayout must already be in the content view after super.onCreate; the inflated
		// pre_of_diet_newlist layout is appended to it.
		recipesllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);

		recipeslldesign = new RelativeLayout(this);
		recipeslldesign = (RelativeLayout) getLayoutInflater().inflate(R.layout.pre_of_diet_newlist, null);
		recipesllContent.addView(recipeslldesign);

		imageViewBack = (ImageView) findViewById(R.id.base_layout_back_imageview);
		// The list is looked up inside the added layout rather than the whole window.
		check_list = (ListView) recipesllContent.findViewById(R.id.pre_of_diet_listview);

		((TextView) findViewById(R.id.pre_op_header)).setText("");
		
		/*Click Listener for List item click .....*/
		check_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// position indexes GetResponceArray directly, matching the order in which
						// the adapter copied titles into nameList.
						Map_Bean mapObj=GetResponceArray.get(position);
				     	String lt=mapObj.getLatitude();
				     	String lon =mapObj.getLongitude();
				     	// The label joins title and address with a fixed run of spaces and is
				     	// URI-encoded later in showGoogleMap.
				     	String addView=mapObj.getTitle() + "                              " + mapObj.getAddress();
				     	
				     	showGoogleMap(lt, lon, addView);
					}
				}
		);
		// The list stays empty until the task finishes and sets the adapter.
		new YourAsyncTaskMap().execute();
	}
	
	/**
	 * Builds a geo URI of the form geo:lat,lon?q=lat,lon(label). With lat 1.5, lon 2.5 and label A
	 * B it yields geo:1.5,2.5?q=1.5,2.5(A%20B). Only the label is encoded; the coordinates are
	 * inserted as given. startActivity throws ActivityNotFoundException when no installed app
	 * handles the intent.
	 */
	private void showGoogleMap(String latitude,String longitude,String clinic_name)	{
		String uriBegin = "geo:" + latitude+","+longitude;
    	String query = latitude + "," + longitude +"("+Uri.encode(clinic_name)+")";
    	String uriString = uriBegin +"?q="+ query;
    	Uri uri = Uri.parse(uriString);
    	Intent i = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(i);
	}
		
		/*Custom Adaper For show list....*/
    public class PreOfDietAdapter extends BaseAdapter {
		Context ctx;
		String name = "";
		String recipe = "";
		String picture = "";
		/**
		 * Copies every title into the outer nameList, so the adapter must be created only after
		 * GetResponceArray holds its final contents. Later changes to the array do not reach the
		 * row text.
		 */
		public PreOfDietAdapter(Context context) {
			ctx = context;
			nameList=new String[GetResponceArray.size()];
			for(int i=0;i< GetResponceArray.size();i++){
				Map_Bean mapObj= GetResponceArray.get(i);
				nameList[i]=mapObj.getTitle();
			}
			
		}
		public int getCount() {
			return GetResponceArray.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new map_list row on each call and shows the title cached for this position.
		 */
		public View getView( final int position, View convertView,ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.map_list, parent, false);
			TextView row_text_recipes = (TextView) rowView.findViewById(R.id.row_text_recipes);
			row_text_recipes.setText(nameList[position]);
			return rowView;
		}
	}
	
	class YourAsyncTaskMap extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
		}

		/**
		 * Runs on a worker thread: posts the request, then parses the response string into
		 * Map_Bean entries.
		 */
		protected Void doInBackground(Void... unused) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				GetResponceForParse = commonPost.map("42");
				ParseInterface commonMethodPars = new AldaLorParser();
				GetResponceArray = new ArrayList<Map_Bean>();
				GetResponceArray = commonMethodPars.getMapModelParse(GetResponceForParse);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);

			} catch (Exception e) {
				// On any failure the list is made non-null and given one default Map_Bean.
				// onPostExecute then still finds a non-empty list and shows a single row.
				if (GetResponceArray == null) {
					GetResponceArray = new ArrayList<Map_Bean>();
				}
				GetResponceArray.add(new Map_Bean());
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			try {
				// Runs on the UI thread; a null or empty result leaves the list without an
				// adapter.
				if (GetResponceArray != null && GetResponceArray.size() != 0) {
					check_list.setAdapter(new PreOfDietAdapter(MapViewPage.this));
				}
			} catch (Exception e) {
				e.setStackTrace(null);
				GetResponceArray.add(new Map_Bean());

			}
		}
	}
	
	
	// ---------------for Application Closing Related events---------------------------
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

	// ---------------for Application Closing Related events---------------------------

}
