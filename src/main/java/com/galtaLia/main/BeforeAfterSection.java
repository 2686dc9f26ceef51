/*
 * Shows the before-surgery and after-surgery images of one patient entry, picked by the "position"
 * string extra, inside the base activity's content layout. The entries come from the static list
 * on BeforeAfterPatientList, which is reloaded from CacheUtils when it is null. A two-slot Gallery
 * adapter loads thumbnails from columns 2 and 3 of that entry and puts column 1 in the description
 * text. Tapping a slot passes the same column to BeforeAfterFullImage as the "image" extra.
 */
package com.galtaLia.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaLia.objModel.Surgeons_Bean;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.util.ImageLoader;

import java.util.ArrayList;

public class BeforeAfterSection extends BaseActivity {

	TextView mPateintDis, mPateintName;
	Gallery mGalleryPatient;
	LinearLayout contact_surgen_layout_btnPreviousLL, contact_surgen_layout_nextLL, llContent;
	LinearLayout lldesign;
	ArrayList<Surgeons_Bean> GetResponceArray;
	Bundle bundle;

	String GetResponceForParse = "";
	int posPatientItem = 0;

	boolean flagBefore = false;
	boolean flagg = false;
	boolean Flag = false;
	boolean Flag3 = false;
	boolean Flag4 = false;
	boolean Flag5 = false;
	int pos = 0;

	int cnt = 0;
	ImageLoader imageloader;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A single Bundle serves every tap, and each tap overwrites its "image" key before the
		// Intent copies it.
		bundle = new Bundle();

		llContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesign = new LinearLayout(this);
		lldesign = (LinearLayout) getLayoutInflater().inflate(
				R.layout.before_after_section, null);
		// The inflated design is added to llContent, so the lookups below can search llContent for
		// the gallery and title views.
		llContent.addView(lldesign);

		imageloader = new ImageLoader(getApplicationContext());
		// The position arrives as a string, so a value that is not numeric throws
		// NumberFormatException here.
		posPatientItem = Integer.valueOf(getIntent().getExtras().getString("position"));
		// After the process was killed in the background the list is read again from the cache
		// that BeforeAfterPatientList showed.
		if (BeforeAfterPatientList.GetResponceArray == null) {
			BeforeAfterPatientList.GetResponceArray = CacheUtils.getBeforeData(this);
		}

		mGalleryPatient = (Gallery) llContent.findViewById(R.id.before_after_galleryview);
		mPateintDis = (TextView) llContent.findViewById(R.id.before_after_titletxt);
		
		mGalleryPatient.setAdapter(new ImagePagerAdapter1(
				BeforeAfterPatientList.GetResponceArray));
		
		mGalleryPatient.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {

					// Slot 0 maps to column 2 and slot 1 to column 3, the same columns the adapter
					// shows as thumbnails. Since getCount is 2, no other index arrives.
					if(arg2==0) /* Before Surgery */
					{
						bundle.putString("image", BeforeAfterPatientList.GetResponceArray.get(posPatientItem)[2]);
					}
					if(arg2==1)  /* After Surgery */
					{
						bundle.putString("image", BeforeAfterPatientList.GetResponceArray.get(posPatientItem)[3]);
					}
					
					Intent i = new Intent(BeforeAfterSection.this,
							BeforeAfterFullImage.class);
					i.putExtras(bundle);
					startActivity(i);

				}
			});

	}
	
	/**
	 * Renders two slots, before and after surgery, for the single row at posPatientItem, not one
	 * slot per list entry.
	 */
	private class ImagePagerAdapter1 extends BaseAdapter {
		/**
		 * Holds the whole shared list, but only the row at posPatientItem is ever read.
		 */
		ArrayList<String[]> Value;
		private LayoutInflater inflater = getLayoutInflater();

		ImagePagerAdapter1(ArrayList<String[]> arrayList) {
			Value = arrayList;
		}

		@Override
		public int getCount() {
			// The count is fixed at two slots, whatever the list size.
			return 2;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// convertView is not reused, so every call inflates a new row.
			View rowView = inflater.inflate(R.layout.row_newbefore_after, null);
			TextView txtGallery = (TextView) rowView
					.findViewById(R.id.row_myjourneyTextView);
			txtGallery.setVisibility(View.VISIBLE);
			ImageView imageViewGall = (ImageView) rowView
					.findViewById(R.id.row_myjourneyImageView);
			// The placeholder background stays until ImageLoader fills the image.
			imageViewGall.setBackgroundResource(R.drawable.noimage_available);

			if (position == 0) { /* Before Surgery */

				txtGallery.setText("Before Surgery");
				// Any exception here, such as a row with fewer than four columns, is swallowed and
				// the placeholder stays.
				try {

					imageViewGall.setTag("http://www.apps.example/apps/uploads/recipe/thumb/"
							+ Value.get(posPatientItem)[2]);
					imageloader.displayImage("http://www.apps.example/apps/uploads/recipe/thumb/"
							+ Value.get(posPatientItem)[2], BeforeAfterSection.this,
							imageViewGall);
				} catch (Exception e) {
				}
			} else if (position == 1) { /* After Surgery */

				txtGallery.setText("After Surgery");
				try {

					imageViewGall.setTag("http://www.apps.example/apps/uploads/recipe/thumb/"
							+ Value.get(posPatientItem)[3]);
					imageloader.displayImage("http://www.apps.example/apps/uploads/recipe/thumb/"
							+ Value.get(posPatientItem)[3], BeforeAfterSection.this,
							imageViewGall);
				} catch (Exception e) {
				}
			}

			// The label set above is hidden, so each slot shows only its image.
			txtGallery.setVisibility(View.GONE);

			// This runs outside the try blocks, so a posPatientItem out of range throws here. It
			// also sets the description again on every getView call.
			mPateintDis.setText(Value.get(posPatientItem)[1]); /* PatientDescription Name */
			
			return rowView;

		}
	}

}
