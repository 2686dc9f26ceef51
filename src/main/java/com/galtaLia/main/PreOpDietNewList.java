/*
 * Lists pre-op diet items by name. It shows cached rows from CacheUtils at once, then refreshes
 * them from the web service when a connection is available. Each row is a String array: [0] the
 * name, [1] the recipe HTML, [2] the picture name. The list field GetResponceArray is shared: the
 * adapter reads it directly, and YourAsyncTaskReceips replaces it on the UI thread and then
 * notifies the adapter. Tapping a row passes its three fields to PreOpDietDetails.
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

public class PreOpDietNewList extends BaseActivity
{
	LinearLayout recipesllContent;
 	RelativeLayout recipeslldesign;
 	ListView check_list;
 	String GetResponceForParse;
    ArrayList<String[]> GetResponceArray = null;
    String name="";
 	String recipe="";
 	String picture="";
    String[] nameList =null;
 	private PreOfDietAdapter mDietAdapter;
 	
 	
 	@Override
 	protected void onCreate(Bundle savedInstanceState) 
 	{
 		super.onCreate(savedInstanceState);
 		
 	    recipesllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
 	    recipeslldesign=new RelativeLayout(this);
 	    recipeslldesign=(RelativeLayout)getLayoutInflater().inflate(R.layout.pre_of_diet_newlist, null);
 	    recipesllContent.addView(recipeslldesign);
 	   
 	    // imageViewBack is a field inherited from BaseActivity.
 	    imageViewBack=(ImageView) findViewById(R.id.base_layout_back_imageview);
 	    check_list=(ListView)recipesllContent.findViewById(R.id.pre_of_diet_listview);
 	    GetResponceArray = CacheUtils.getDietData(PreOpDietNewList.this);
		
		// The adapter is set here only when the cache has rows. Otherwise the task sets it on its
		// first load. The task also treats a null mDietAdapter as the sign that nothing is shown
		// yet.
		if(GetResponceArray != null && GetResponceArray.size() > 0)
		{
			mDietAdapter=new PreOfDietAdapter(PreOpDietNewList.this);
 			check_list.setAdapter(mDietAdapter);
		}
 		
 		if(AppUtility.isConnectivityAvailable(PreOpDietNewList.this))
 		new YourAsyncTaskReceips().execute();
 		else
 		{
 			// When offline, cached rows stay on screen with no message. With no cache, the popup
 			// appears and the list gets no adapter.
 			if(GetResponceArray == null || GetResponceArray.size()==0)
 			{
 				AppUtility.showDoalogPopUp(PreOpDietNewList.this,
 					"The application requires working internet connection.");
 			}
 		}
 		
 		check_list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
 		{
 	
 			@Override
 			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
			{
 				for(int i=0;i<3;i++)
 		 		{
 		 			 // arg2 is the tapped position and indexes the same list the adapter draws
 		 			 // from, so each row needs at least three entries.
 		 			 name=GetResponceArray.get(arg2)[0];
 		 			 recipe=GetResponceArray.get(arg2)[1];
 		 			 picture=GetResponceArray.get(arg2)[2];
 		 		}
 		 		
 		 		// The outer fields name, recipe and picture carry the tapped row's values into the
 		 		// intent extras.
 		 		Intent i = new Intent(PreOpDietNewList.this, PreOpDietDetails .class);
 		 		Bundle dataBundle = new Bundle();
 		 		
 		 		dataBundle.putString("name", name);
 		 		dataBundle.putString("recipe", recipe);
 		 		dataBundle.putString("picture", picture);
 		 	
 		 		
 		 		i.putExtras(dataBundle);
 		 		PreOpDietNewList.this.startActivity(i);
 		 		FlurryAgent.logEvent("Pre - Op Diet Detail Information");
			}
 		});
 	}

 	@Override
 	protected void onStart() 
 	{
 		super.onStart();
 		MyApplication.isAppInForeground = true;
 	}
 
 	@Override
 	protected void onStop() 
 	{
 		super.onStop();
 		MyApplication.isAppInForeground = MyApplication.startedScreens > 0;
 	}
 	
 	public class PreOfDietAdapter extends BaseAdapter 
	{
		Context ctx;
		String name= "";
		String recipe = "";
		String picture = "";
		
		
		public PreOfDietAdapter(Context context) 
		{
			this.ctx = context;
		}
		@Override
		public int getCount() 
		{
			// Reads the shared field directly. When the task replaces the list,
			// notifyDataSetChanged picks up the new rows. Null-safe, so a first load that brought
			// no rows shows an empty list.
			return GetResponceArray == null ? 0 : GetResponceArray.size();

		
		}

		@Override
		public Object getItem(int arg0) 
		{
			// getItem returns the position itself, not the row array; callers read rows from
			// GetResponceArray instead.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) 
		{
			return arg0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) 
		{
			LayoutInflater inflater=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView=inflater.inflate(R.layout.row_recipeslist, arg2, false);
			TextView row_text_recipes= (TextView)rowView.findViewById(R.id.row_text_recipes);
			LinearLayout recipes_layout= (LinearLayout)rowView.findViewById(R.id.row_receips_LinLL);
			
			
			
			// Only column 0, the name, is shown in each row.
			row_text_recipes.setText(GetResponceArray.get(position)[0]);
			
			return rowView;
		}
	}
 	
 	////////////////////////////////////////AsyncTask////////////////////////////////////
 	
 	class YourAsyncTaskReceips extends AsyncTask<Void, Void, Void>
 	{

 		private ProgressDialog _ProgressDialog;
 		private ArrayList<String[]> mNewArray;
 		
 		protected void onPreExecute()
 		{
 			 // The loading dialog appears only when no adapter exists yet, that is, when there
 			 // were no cached rows to show.
 			 if(mDietAdapter==null)
 				 _ProgressDialog  = ProgressDialog.show(PreOpDietNewList.this, "", "Loading", true);
 		}
 		
 		@Override
 		protected Void doInBackground(Void... params)
 		{
 			try 
 			{
 				
 				PostMethodInterface commonPost =new CommonPostMethodBarriapp();
 				// The raw response is kept in a field so onPostExecute can write it to the cache.
 				GetResponceForParse=commonPost.preOfDietNewPost("42");	
 				
 				ParseInterface commonMethodPars =new AldaLorParser();
 				
 				// Parsed into a list of its own: the adapter reads GetResponceArray on the UI thread.
 				mNewArray = commonMethodPars.getPreOpDietModelParse(GetResponceForParse);
 			
 				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
 			}
 			catch (Exception e)
 			{
 				 // A failed post or parse gives no rows, so the rows shown and the cache stay.
 				 mNewArray = new ArrayList<String[]>();
 			}
 			return null;
 		}
 	
 		@SuppressWarnings("unused")
 		protected void onPostExecute(Void result) 
 		{
 			// The null check is needed because the dialog is created only on a first load.
 			if (_ProgressDialog!=null&&  _ProgressDialog.isShowing() ) 
 			{
 				_ProgressDialog.dismiss();
 			}
 			
 			// Only a reply that lists rows replaces the rows shown and the cache (the raw response
 			// string, not the parsed rows); a failed refresh keeps both.
 			if(mNewArray.size() > 0)
 			{
 				GetResponceArray = mNewArray;
 				CacheUtils.setDietData(PreOpDietNewList.this, GetResponceForParse);
 			}
 			
 			try
 			{
 				// Example: 5 cached rows and a reply with 7 rows replaces the field and
 				// notifyDataSetChanged redraws 7 rows. A failed refresh leaves the 5 rows. With no
 				// cache, the adapter is created here even if no rows came back, and the list stays
 				// empty.
 				if(mDietAdapter==null)
 				{
 					mDietAdapter=new PreOfDietAdapter(PreOpDietNewList.this);
 					check_list.setAdapter(mDietAdapter);
 				}else
 				{
 					mDietAdapter.notifyDataSetChanged();
 				}
 			}
 			catch(Exception ex)
 			{
 				ex.printStackTrace();
 			}

 		}
 	}
}
