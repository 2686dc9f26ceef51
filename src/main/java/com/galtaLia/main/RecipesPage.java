/*
 * Lists recipe names, showing cached data at once and refreshing it from the server when online.
 * onCreate loads the cached rows and attaches RecipesAdapter if there are any. If connected, it
 * starts YourAsyncTaskReceips, which fetches and parses the recipes in the background. Back on the
 * UI thread, that task replaces the cache and the shown list only when the reply holds rows.
 * Tapping a row opens RecipesDetails with that row's three fields. When offline with nothing
 * cached, a dialog asks for a connection.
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

import com.flurry.android.FlurryAgent;
import com.galtaLia.util.AppUtility;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.ParseInterface;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;

public class RecipesPage extends BaseActivity {
	private RecipesAdapter mRecipesAdapter;
	ListView recipes_list;
	LinearLayout recipesllContent;
	RelativeLayout recipeslldesign;

	/**
	 * Each entry is {name, recipe HTML, picture file name}, read at indexes 0 to 2. The adapter
	 * and the click listener share it, and only the UI thread reassigns it.
	 */
	ArrayList<String[]> GetResponceArray;
	/**
	 * The raw reply, written on the background thread. onPostExecute reads it to update the cache.
	 */
	String GetResponceForParse;

	String name = "";
	String recipe = "";
	String picture = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		recipesllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		recipeslldesign = new RelativeLayout(RecipesPage.this);

		recipeslldesign = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.recipes, null);
		recipesllContent.addView(recipeslldesign);

		recipes_list = (ListView) recipesllContent.findViewById(R.id.recipes_listview);

		// May be null or empty. In that case no adapter exists yet, so onPreExecute will show the
		// progress dialog.
		GetResponceArray = CacheUtils.getRecipeData(this);
		if(GetResponceArray != null && GetResponceArray.size()>0)
		{
			mRecipesAdapter = new RecipesAdapter(this);
			recipes_list.setAdapter(mRecipesAdapter);
		}
		
		if (AppUtility.isConnectivityAvailable(RecipesPage.this)) {
			new YourAsyncTaskReceips().execute();
		}else
		{
			// When offline with cached rows, those rows stay on screen and no dialog appears.
			if(this.GetResponceArray == null || this.GetResponceArray.size() == 0)
			AppUtility.showDoalogPopUp(RecipesPage.this, "The application requires working internet connection.");
		}
		recipes_list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) 
			{
				for (int i = 0; i < 3; i++) {
					name = GetResponceArray.get(position)[0];
					recipe = GetResponceArray.get(position)[1];
					picture = GetResponceArray.get(position)[2];
				}
				// The three values go out under the keys "name", "recipe" and "picture", which
				// RecipesDetails reads in onCreate. The analytics event is logged after the screen
				// starts.
				Intent i = new Intent(RecipesPage.this, RecipesDetails.class);
				Bundle dataBundle = new Bundle();
				dataBundle.putString("name", name);
				dataBundle.putString("recipe", recipe);
				dataBundle.putString("picture", picture);
				i.putExtras(dataBundle);
				startActivity(i);
				FlurryAgent.logEvent("Recipes Detail Information");
			}
		});

	}

	/**
	 * This adapter is created only after a non-empty cache load or after onPostExecute has
	 * assigned a list, so GetResponceArray is never null while it is attached.
	 */
	public class RecipesAdapter extends BaseAdapter {
		Context ctx;
		String name = "";
		String recipe = "";
		String picture = "";	

		public RecipesAdapter(Context context) {
			ctx = context;

		}

		@Override
		public int getCount() {
			return GetResponceArray.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call; convertView is not reused.
			final View rowView = inflater.inflate(R.layout.row_recipeslist, parent, false);
			
			TextView row_text_recipes = (TextView) rowView
					.findViewById(R.id.row_text_recipes);
			LinearLayout layout = (LinearLayout) rowView.findViewById(R.id.row_receips_LinLL);

			// The row shows only field 0, the recipe name.
			row_text_recipes.setText(GetResponceArray.get(position)[0]);
			return rowView;
		}
	}

	class YourAsyncTaskReceips extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;
		private ArrayList<String[]> mNewArray;

		@Override
		protected void onPreExecute() {
			// The dialog appears only when nothing was cached. Refreshing a list that is already
			// shown happens without a dialog.
			if(mRecipesAdapter == null)
			{
				_ProgressDialog = ProgressDialog.show(RecipesPage.this, "", "Loading", true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			try {

				PostMethodInterface commonPost0 = new CommonPostMethodBarriapp();
				GetResponceForParse = commonPost0.receips("42");
				ParseInterface commonMethodPars0 = new AldaLorParser();
				// Parsed into a list of its own: the adapter reads GetResponceArray on the UI thread.
				mNewArray = commonMethodPars0.getReceipsModelParse(GetResponceForParse);          
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
			} catch (Exception e) {
				// Any failure while fetching or parsing leaves an empty list. onPostExecute treats
				// that the same as a reply with no recipes.
				mNewArray = new ArrayList<String[]>();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// _ProgressDialog stays null when cached data was shown, so this check is needed.
			if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
				_ProgressDialog.dismiss();
			}
			// Only a reply that lists recipes replaces the cached raw response and the list shown,
			// before the adapter is touched; a failed refresh keeps both (a failed first load shows
			// an empty list).
			if (mNewArray.size() > 0) {
				CacheUtils.setRecipeData(RecipesPage.this, GetResponceForParse);
			}
			if (mNewArray.size() > 0 || GetResponceArray == null) {
				GetResponceArray = mNewArray;
			}
			try
			{
				// If the cache was empty, the first result creates the adapter. Otherwise the
				// adapter reads the field again on notifyDataSetChanged, so it picks up a newly
				// assigned list.
				if(mRecipesAdapter == null)
				{
					mRecipesAdapter = new RecipesAdapter(RecipesPage.this);
					recipes_list.setAdapter(mRecipesAdapter);
				}
				else
				{
					mRecipesAdapter.notifyDataSetChanged();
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
