/*
 * Shows one paperwork entry from the extras name, recipe and picture. The name and recipe are
 * shown as text, the recipe is rendered again as HTML in a WebView, and a thumbnail is loaded
 * through ImageLoader. onStart and onStop update MyApplication.isAppInForeground.
 */
package com.galtaLia.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaLia.util.ImageLoader;

public class DischargePaperDetails extends BaseActivity {

	LinearLayout recipesDetailslldesign,recipesDetailsllContent;
	TextView receips_details_page_name,receips_details_page_descri;
	ImageView receips_details_page_imageView;	

	ImageLoader imageloader;
	
	String name1="",recipe1="",picture1="";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

		recipesDetailsllContent=(LinearLayout)findViewById(R.id.baseLinearLayout);
		recipesDetailslldesign=new LinearLayout(DischargePaperDetails.this);

		recipesDetailslldesign=(LinearLayout)getLayoutInflater().inflate(R.layout.discharege_paper_details, null);

		recipesDetailsllContent.addView(recipesDetailslldesign);
		
		imageloader=new ImageLoader(getApplicationContext());
		
		receips_details_page_name=(TextView)recipesDetailsllContent.findViewById(R.id.discharge_details_page_name);		
		receips_details_page_descri=(TextView)recipesDetailsllContent.findViewById(R.id.discharge_details_page_descri);	
		receips_details_page_imageView=(ImageView)recipesDetailsllContent.findViewById(R.id.discharge_details_page_imageView);	

		Bundle bundle = getIntent().getExtras();

		name1 = bundle.getString("name");
		recipe1 = bundle.getString("recipe");			
		picture1 = bundle.getString("picture");
		
		receips_details_page_name.setText(name1);		
		// The plain text view receives the raw recipe string, markup included.
		receips_details_page_descri.setText(recipe1);	
		
		WebView receips_details_page_web_descri=(WebView)recipesDetailsllContent.findViewById(R.id.discharge_details_page_web_descri);
		// With a null base URL the recipe is rendered as HTML with no base for relative links; the
		// transparent background lets the layout show through.
		receips_details_page_web_descri.loadDataWithBaseURL(null, recipe1, "text/html", "utf-8", null);		
		receips_details_page_web_descri.setBackgroundColor(Color.TRANSPARENT);
		
		// An empty name hides the image; any other name is loaded from the fixed thumbnail path,
		// with the same URL set as the tag.
		if(picture1.equals("")){

			receips_details_page_imageView.setVisibility(View.GONE);

		}
		else{
			// A failing load is swallowed and the image view stays visible.
			try {

				receips_details_page_imageView.setTag("http://www.media-server.example/apps/uploads/recipe/thumb/"+picture1);
				imageloader.displayImage("http://www.media-server.example/apps/uploads/recipe/thumb/"+picture1, DischargePaperDetails.this, receips_details_page_imageView);

			} catch (Exception e) {

			}
		
		}

	}
	@Override
	protected void onStart() {
		super.onStart();
		// MyApplication.isAppInForeground is true from onStart until onStop of this or another screen.
		MyApplication.isAppInForeground=true;

	}
	@Override
	protected void onStop() {
		super.onStop();
		// After this screen stops, the flag stays true only while MyApplication.startedScreens is
		// above zero; this class does not change that count.
		MyApplication.isAppInForeground=MyApplication.startedScreens > 0;

	}

}
