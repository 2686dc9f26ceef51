/*
 * Shows a list of counselors. A cached list is drawn first. Then, when the device is online, an
 * AsyncTask fetches a fresh list, swaps it into the shared mResponceArray field on the UI thread,
 * caches the raw reply and refreshes the adapter. DiticianAdapter reads that field directly rather
 * than holding its own copy, so the field and the adapter stay in step. Tapping a row packs that
 * entry's eleven fields into a string array and opens AskForDitician.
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

public class SocialWorkerListActivity extends BaseActivity {
	private LinearLayout ll_Base;
	private RelativeLayout ll_DiticianView;
	private DiticianAdapter mDitician;
	private ListView mList;
	/**
	 * Shared by the click listener, the adapter and the task; null until the cache or a successful
	 * fetch fills it.
	 */
	private ArrayList<Ditician_Bean> mResponceArray=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base=(LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_DiticianView=new RelativeLayout(this);
		// The inflated layout replaces the placeholder made on the line above, and only the
		// inflated one is added to the base.
		ll_DiticianView=(RelativeLayout) getLayoutInflater().inflate(R.layout.ditician_list, null);	
		ll_Base.addView(ll_DiticianView);
		
		TextView mTitleTextView=(TextView)findViewById(R.id.ditician_list_h1);
		mTitleTextView.setText("COUNSELOR LIST");

		// Looked up under ll_Base, which now holds the inflated list layout.
		mList=(ListView) ll_Base.findViewById(R.id.recipes_listview);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent i=new Intent(SocialWorkerListActivity.this, AskForDitician.class);
				Bundle bundel  =new Bundle();
				// The order here fixes what each index means under the key Ditician_Info: image at
				// 0 through pin at 10.
				String[] diticiaInfo=new String[11]	;	
				// Rows are drawn from mResponceArray, so a row's position is also its index in
				// this list.
				Ditician_Bean diticianObj=mResponceArray.get(position);
				diticiaInfo[0]=diticianObj.getImage()	;
				diticiaInfo[1]=diticianObj.getFirst_name();
				diticiaInfo[2]=diticianObj.getLast_name();
				diticiaInfo[3]=diticianObj.getTitle();
				diticiaInfo[4]=diticianObj.getBusiness();
				diticiaInfo[5]=diticianObj.getPhone_no();
				diticiaInfo[6]=diticianObj.getAddress();
				diticiaInfo[7]=diticianObj.getEmail();
				diticiaInfo[8]=diticianObj.getAbout();
				diticiaInfo[9]=diticianObj.getCity();
				diticiaInfo[10]=diticianObj.getPin();
				
			
				bundel.putStringArray("Ditician_Info",diticiaInfo);
				i.putExtras(bundel);
				startActivity(i);
			 
				
			}
		});

		// With a cached list the screen has entries offline; when it is null no adapter is set
		// yet, and onPostExecute creates one later.
		mResponceArray=CacheUtils.getSocialWorkerList(this);
		if(mResponceArray!=null && mResponceArray.size()>=0){
			mDitician=new DiticianAdapter(this, mResponceArray);
			mList.setAdapter(mDitician);
		}

		// Online, the task runs even when a cached list exists, to refresh it; offline, the
		// warning appears only when there is nothing cached to show.
		if(AppUtility.isConnectivityAvailable(this)){
			new YourAsyncTaskSocialWorker().execute();
		}else if (mResponceArray==null|| mResponceArray.size()==0){
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");   
		}

	}

	/**
	 * Reads the activity's mResponceArray field, not the list passed in. A list handed over in
	 * onPostExecute is therefore picked up by notifyDataSetChanged without building a new
	 * adapter.
	 */
	private class DiticianAdapter extends BaseAdapter {
		private String[] nameList=null;
		private Context ctx;
		public DiticianAdapter(Context context,ArrayList<Ditician_Bean> responceArray) {
			ctx=context;

		}

		@Override
		public int getCount() {
			// Counts the activity field, so the count follows whatever list was last assigned
			// there.
			return mResponceArray.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
			// A new row is inflated on every call; convertView is not reused.
			View rowView = inflater.inflate(R.layout.row_recipeslist, parent, false);
			TextView row_text_recipes = (TextView)rowView.findViewById(R.id.row_text_recipes);
			row_text_recipes.setText(mResponceArray.get(position).getFirst_name());


			return rowView;
		}
	}
	private class YourAsyncTaskSocialWorker extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private String mResponceForParse="";
		private String mMenuID="26";
		private ArrayList<Ditician_Bean> mSocialWorkerArray;

		public YourAsyncTaskSocialWorker(){

		}
		@Override
		protected void onPreExecute() {
			// The blocking dialog appears only on a first load; with cached rows the refresh runs
			// silently behind the list.
			if(mResponceArray==null|| mResponceArray.size()==0){
				mProgressDialog=ProgressDialog.show(SocialWorkerListActivity.this, "", "Loading", true);
			}
		}
		protected  Void doInBackground(Void... params) {
			try
			{
				// Request and parse share one try block, so any exception leaves
				// mSocialWorkerArray null, which onPostExecute treats as no new data.
				PostMethodInterface commonPost=new CommonPostMethodBarriapp();
				ParseInterface commonMethodPars =new AldaLorParser();
				mResponceForParse=commonPost.socialWorker("42", mMenuID);
				// Parsed into the task's own list; onPostExecute hands it to the field the adapter
				// reads, on the UI thread.
				mSocialWorkerArray=commonMethodPars.getSocialWorkerModelParse(mResponceForParse);
				Log.d("GetResponceForParse", mResponceForParse);
			}catch(Exception e)
			{
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) { 
			if (mProgressDialog!=null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// A failed request or an empty reply keeps the cached list and what is on screen.
			if(mSocialWorkerArray==null || mSocialWorkerArray.isEmpty()){
				return;
			}
			mResponceArray=mSocialWorkerArray;
			// The raw reply string is cached, and only after it parsed into a non-empty list.
			CacheUtils.setSocialWorkerList(SocialWorkerListActivity.this, mResponceForParse);
			try{

				// mDitician is null only when nothing was cached at onCreate; otherwise the
				// existing adapter already reads the new field and only needs a refresh.
				if(mDitician==null){
					mDitician=new DiticianAdapter(SocialWorkerListActivity.this, mResponceArray);
					mList.setAdapter(mDitician);	
				}else{
					mDitician.notifyDataSetChanged();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
