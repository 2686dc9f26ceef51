/*
 * Shows a checklist for one menu entry and lets the user tick or untick its items on the server.
 * onCreate lays the screen into the base container and reads the menu id, title and picture from
 * the intent extras. It then either runs YourAsyncTaskDischargePa to fetch the items or reuses the
 * list cached in DashboardActivity.ParseDisChargeContent. Tapping a row's image stores that row's
 * ids and new state in activity fields, and YourAsyncTaskChecked posts them. A reply that parses
 * as JSON triggers a fresh fetch, which rebuilds the adapter; both tasks write
 * GetResponceForParse.
 */
package com.galtaLia.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtaLia.objModel.DischargeBean;
import com.galtaLia.util.AppConstants;
import com.galtaLia.util.ImageLoader;
import com.galtaLia.webService.CommonPostMethodBarriapp;
import com.galtaLia.webService.PostMethodInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DischargePaperCheck extends BaseActivity {
	
	LinearLayout AboutUsFalseResllContent;
	FrameLayout AboutUsFalseReslldesign;

	ImageLoader imageloader;

	/**
	 * id, content_id and check are written by a row click and read by YourAsyncTaskChecked on its
	 * worker thread; GetResponceForParse holds the raw reply of whichever task ran last.
	 */
	String title1="",id="",content_id="",check="",GetResponceForParse="";
	TextView about_us_titletxt;
	ImageView aboutus_page_imageView,about_us_call_btn;
	LinearLayout base_LY_top;

	String menu_id="";
	ListView listView;
	boolean flag= true;

	String picture1="";

	/**
	 * Holds the list built by the last successful fetch; the same reference is also stored in
	 * DashboardActivity.ParseDisChargeContent.
	 */
	public static ArrayList<DischargeBean> ParseDisChargeContent=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();

		imageloader=new ImageLoader(getApplicationContext());

		AboutUsFalseResllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		AboutUsFalseReslldesign = new FrameLayout(DischargePaperCheck.this);
		// The inflated layout replaces the FrameLayout created just above and is added under
		// baseLinearLayout, so the later findViewById calls search inside it.
		AboutUsFalseReslldesign = (FrameLayout) getLayoutInflater().inflate(R.layout.discharge_paper_check, null);
		AboutUsFalseResllContent.addView(AboutUsFalseReslldesign);

		base_LY_top=(LinearLayout)findViewById(R.id.base_LY_top);
		base_LY_top.setVisibility(View.GONE);

		listView=(ListView)AboutUsFalseResllContent.findViewById(R.id.discharge_listview);
		about_us_titletxt=(TextView)AboutUsFalseResllContent.findViewById(R.id.about_us_titletxt);
		aboutus_page_imageView=(ImageView)AboutUsFalseResllContent.findViewById(R.id.aboutus_page_imageView);
		about_us_call_btn=(ImageView)AboutUsFalseResllContent.findViewById(R.id.about_us_call_btn);

		about_us_call_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// On a new instance flag starts true, so the extras are read here and menu_id is published
		// to DashboardActivity.mMenuIDStr.
		if(flag){

			menu_id=bundle.getString("menu_id");
			title1 = bundle.getString("title");
			picture1 = bundle.getString("picture");
			about_us_titletxt.setText(title1);
			flag=false;
			DashboardActivity.mMenuIDStr=menu_id;

		}
		else{

			menu_id=DashboardActivity.mMenuIDStr;

		}

		try {		
			// If the picture extra is absent, picture1 is null, equals throws, and the empty catch
			// leaves the image view as laid out.
			if(!picture1.equals("")){		

				// The tag and the load URL are the same string, the fixed thumbnail path plus the
				// file name, e.g. "a.jpg" gives ".../recipe/thumb/a.jpg".
				aboutus_page_imageView.setTag("http://www.media-server.example/apps/uploads/recipe/thumb/"+picture1);
				imageloader.displayImage("http://www.media-server.example/apps/uploads/recipe/thumb/"+picture1, this, aboutus_page_imageView);
			}
			else{

				aboutus_page_imageView.setVisibility(View.GONE);
			}

		} catch (Exception e) {

		}

		// Until a checklist has been loaded, the screen fetches the one for menu_id first.
		if (DashboardActivity.ParseDisChargeContent == null) {
			new YourAsyncTaskDischargePa().execute();
		} else {
			// Reusing the cache skips the network, so the rows show the check states from the last
			// fetch.
			listView.setAdapter(new Adapter(DashboardActivity.ParseDisChargeContent));
		}
	}


	/**
	 * Draws one row per DischargeBean; getItem and getItemId both return the position, so callers
	 * index value themselves.
	 */
	public class Adapter extends BaseAdapter {

		ViewHolder holder;
		ArrayList<DischargeBean> value = new ArrayList<DischargeBean>();

		public Adapter(ArrayList<DischargeBean> arrey) {

			// Keeps the caller's list reference rather than a copy, so later changes to that list
			// show on the next redraw.
			this.value=arrey;

		}

		public class ViewHolder {

			TextView discharge_content_text;
			ImageView discharge_imageview;

		}

		public int getCount() {

			return value.size();
		}

		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(final int position, View convertView,ViewGroup parent) {

			// Each call inflates a new row and ignores convertView, so the shared holder field
			// only describes the row just built.
			holder= new ViewHolder();

			LayoutInflater inflater = (LayoutInflater)DischargePaperCheck.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			View rowView = inflater.inflate(R.layout.row_discharge,parent, false);

			holder.discharge_content_text=(TextView)rowView.findViewById(R.id.discharge_content_text);
			holder.discharge_imageview=(ImageView)rowView.findViewById(R.id.discharge_imageview);

			// Only a check of "1" sets the ticked image; any other value keeps the layout's
			// default background.
			if(value.get(position).getCheck().equals("1")){

				holder.discharge_imageview.setBackgroundResource(R.drawable.intro_checked);
			}

			holder.discharge_content_text.setText(value.get(position).getContent());	


			holder.discharge_imageview.setOnClickListener((new View.OnClickListener() {

				public void onClick(View v) {
					// The new state comes from the bean, not the view: a stored "1" sends "0" and
					// shows the unticked image, anything else sends "1". The bean is not updated
					// here, so the list changes only after the reload.
					if(value.get(position).getCheck().equals("1")){

						check="0";
						v.setBackgroundResource(R.drawable.intro_check);

					}
					else{
						check="1";
						v.setBackgroundResource(R.drawable.intro_checked);
					}
					
					// check_id goes into id and the bean's own id into content_id, and the post
					// sends them in that order.
					id=value.get(position).getCheck_id();
					content_id=value.get(position).getId();

					// The fields must be set before execute, since doInBackground reads them on
					// the worker thread.
					new YourAsyncTaskChecked().execute();

				}
			}));


			return rowView;
		}

	}

	/**
	 * Sends one tick change and shows a modal dialog until the reply is handled.
	 */
	class YourAsyncTaskChecked extends AsyncTask<Void, Void,Void> 
	{
		ProgressDialog _ProgressDialog;

		protected void onPreExecute()
		{
			_ProgressDialog=ProgressDialog.show(DischargePaperCheck.this, "","Loading",true);
		}

		protected Void doInBackground(Void... params)
		{
			try
			{				
				PostMethodInterface abc= new CommonPostMethodBarriapp();
				// Sends the row's check_id, content id, new state and the user id, together with
				// the fixed argument "42".
				GetResponceForParse = abc.discharge_content_check(id,content_id,check,AppConstants.USER_ID,"42");			
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
			}
			catch (Exception e) 
			{
				// On failure no reply is parsed, so the list is not reloaded as if saved.
				GetResponceForParse = "";
			}	
			return null;
		}

		protected void onPostExecute(Void result)
		{
			try
			{
				// Reload the list only when the response parses as JSON
				JSONObject Myjson = new JSONObject(GetResponceForParse);

				// Any JSON object counts as success and its contents are not read, so a reply of
				// "{}" still reloads. The reload shows its own dialog in onPreExecute before this
				// one is dismissed.
				new YourAsyncTaskDischargePa().execute();


			}
			catch (Exception e) 
			{
				// Not saved: the rows are drawn again from the stored states, undoing the tapped
				// image.
				((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
			}	

			_ProgressDialog.dismiss();

		}	
	}



	/**
	 * Fetches the checklist for menu_id and rebuilds the list from the reply.
	 */
	class YourAsyncTaskDischargePa extends AsyncTask<Void, Void,Void> 
	{
		ProgressDialog _ProgressDialog;

		protected void onPreExecute()
		{
			_ProgressDialog=ProgressDialog.show(DischargePaperCheck.this, "","Loading",true);
		}

		protected Void doInBackground(Void... params)
		{
			try
			{				
				PostMethodInterface abc= new CommonPostMethodBarriapp();
				GetResponceForParse = abc.DisCharge("42",menu_id,AppConstants.USER_ID);			
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);
			}
			catch (Exception e) 
			{

			}	
			return null;
		}

		protected void onPostExecute(Void result)
		{
			try
			{
				JSONObject Myjson = new JSONObject(GetResponceForParse);
				JSONObject MedicineObject2 = Myjson.getJSONObject("response");
				String is_url = MedicineObject2.getString("is_url");

				// The reply must hold a "response" object; only an is_url other than "1" builds
				// the list.
				if(!is_url.equals("1")){

					Bundle AboutUsDetails = new Bundle();				

					String title=MedicineObject2.getString("title");
					String picture=MedicineObject2.getString("image");

					AboutUsDetails.putString("title", title);
					AboutUsDetails.putString("picture", picture);

					// picture1 takes the server's image name, but the image view is set only in
					// onCreate.
					picture1=picture;

					// A fresh list on each fetch, so a reload replaces the rows rather than adding
					// to them.
					ParseDisChargeContent = new ArrayList<DischargeBean>();

					DischargeBean BarribreatingBean;

					JSONArray MedicineObject22 = MedicineObject2.getJSONArray("content_details");

					// Each content_details entry needs id, content, check and check_id; a missing
					// key throws, and the catch skips the cache and adapter updates.
					for (int i = 0; i < MedicineObject22.length(); ++i) {
						JSONObject p = MedicineObject22.getJSONObject(i);					

						BarribreatingBean = new DischargeBean();
						BarribreatingBean.setId(p.getString("id"));
						BarribreatingBean.setContent(p.getString("content"));
						BarribreatingBean.setCheck(p.getString("check"));
						BarribreatingBean.setCheck_id(p.getString("check_id"));
						ParseDisChargeContent.add(BarribreatingBean);
					}

					// Publishing the list lets a later instance of this screen skip the fetch in
					// onCreate.
					DashboardActivity.ParseDisChargeContent=ParseDisChargeContent;
					listView.setAdapter(new Adapter(ParseDisChargeContent));
				}
				else{

					// When is_url is "1", the list and the cache are left untouched.
					String url=MedicineObject2.getString("url");
					Bundle AboutUsDetails = new Bundle();
					AboutUsDetails.putString("our_promise", url);
					AboutUsDetails.putString("fbb", "hello");

				}

			}
			catch (Exception e) 
			{
			}	

			// Also reached after parse failures, because the catch swallows them.
			_ProgressDialog.dismiss();

		}	
	}


}
