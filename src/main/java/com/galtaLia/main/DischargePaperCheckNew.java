/*
 * Lists discharge paperwork entries and opens one in DischargePaperDetails. onCreate starts
 * YourAsyncTaskReceips, which posts, parses the reply with AldaLorParser into String arrays, and
 * sets DischargePaperRecipesAdapter when any rows came back. Each array gives name, recipe and
 * picture at indexes 0 to 2. Rows show the name, and a tap passes all three as extras and logs a
 * Flurry event.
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
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.ParseInterface;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;

public class DischargePaperCheckNew extends BaseActivity {
	LinearLayout recipesllContent;
	RelativeLayout recipeslldesign;
	ListView check_list;
	ArrayList<String[]>GetResponceArray;
	String GetResponceForParse;

	
	String name="",recipe="",picture="";
	String[] nameList=null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		recipesllContent=(LinearLayout)findViewById(R.id.baseLinearLayout);

		recipeslldesign=new RelativeLayout(DischargePaperCheckNew.this);

		recipeslldesign=(RelativeLayout)getLayoutInflater().inflate(R.layout.discharge_paper_new, null);

		recipesllContent.addView(recipeslldesign);
		
		imageViewBack=(ImageView)findViewById(R.id.base_layout_back_imageview); 	
		// Starts empty so the click handler and the task's catch have a list before any fetch; the
		// task replaces the reference on success.
		GetResponceArray= new ArrayList<String[]>();


		// Starting before check_list is looked up works because onPostExecute runs on the main
		// thread only after onCreate returns.
		new YourAsyncTaskReceips().execute();
		
		check_list=(ListView)recipesllContent.findViewById(R.id.check_list_listview);

		check_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parentView, View arg1, final int position,long arg3) {

				// Every pass assigns the same three values; each row array needs at least three
				// entries.
				for(int i=0;i<3;i++){

					name=GetResponceArray.get(position)[0];
					recipe=GetResponceArray.get(position)[1];
					picture=GetResponceArray.get(position)[2];
				}

				Intent i = new Intent(DischargePaperCheckNew.this,DischargePaperDetails.class);
				Bundle dataBundle = new Bundle();
				dataBundle.putString("name",name);
				dataBundle.putString("recipe",recipe);
				dataBundle.putString("picture",picture);
				i.putExtras(dataBundle);
				startActivity(i);

				// Logged after the details screen is started.
				FlurryAgent.logEvent("Discharge Paperwork Detail Information");

			}
		});

	}

	/**
	 * The constructor copies each row's name into the activity's nameList once, while getCount
	 * reads GetResponceArray live, so both must keep the same length.
	 */
	public class DischargePaperRecipesAdapter  extends BaseAdapter{        
		
		String name="",recipe="",picture="";
		Context ctx;
		
		public DischargePaperRecipesAdapter(Context context){

			ctx =  context;			
			nameList = new String[GetResponceArray.size()];

			for (int i = 0; i < GetResponceArray.size(); i++) {
				nameList[i]=GetResponceArray.get(i)[0];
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

		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on each call, ignoring convertView.
			View rowView = inflater.inflate(R.layout.row_recipeslist,parent, false);

			TextView row_text_recipes=(TextView)rowView.findViewById(R.id.row_text_recipes);
			LinearLayout row_receips_LinLL=(LinearLayout)rowView.findViewById(R.id.row_receips_LinLL);

			row_text_recipes.setText(nameList[position]);				

			return(rowView);

		}

	}

	class YourAsyncTaskReceips extends AsyncTask<Void, Void,Void> 
	{
		private ProgressDialog _ProgressDialog;


		protected void onPreExecute()
		{

			_ProgressDialog=ProgressDialog.show(DischargePaperCheckNew.this, "","Loading",true);

		}

		protected Void doInBackground(Void... params)
		{

			try
			{					
				
				PostMethodInterface abc= new CommonPostMethodBarriapp();
				GetResponceForParse = abc.dischargeNewPost("42");

				ParseInterface commonMethodPars= new AldaLorParser();
				// Replaces the list with the parser's result; an exception in the post or the
				// parse leaves the old list in place.
				GetResponceArray= commonMethodPars.getDischargePaperModelParse(GetResponceForParse);

				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);

			}
			catch (Exception e) 
			{

				// Adding an empty list changes nothing, so a failed fetch leaves the list as
				// before, empty on the first load.
				GetResponceArray.addAll(new ArrayList<String[]>());


			}

			return null;

		}

		protected void onPostExecute(Void result)
		{

			try
			{

				// With no rows, no adapter is set and the list stays blank.
				if(GetResponceArray.size()!=0){

					check_list.setAdapter( new DischargePaperRecipesAdapter(DischargePaperCheckNew.this));

				}
				else{

					GetResponceArray.addAll(new ArrayList<String[]>());

				}

			}
			catch (Exception e) 
			{

				GetResponceArray.addAll(new ArrayList<String[]>());

			}	

			_ProgressDialog.dismiss();


		}	

	}
}
