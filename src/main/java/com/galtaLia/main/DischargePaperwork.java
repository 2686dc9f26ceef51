/*
 * Shows a static paperwork page: the title, content and picture come from the intent extras, the
 * top bar is hidden, and the picture is loaded from the fixed thumbnail path.
 */
package com.galtaLia.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaLia.util.ImageLoader;

public class DischargePaperwork extends BaseActivity 
{
	LinearLayout AboutUsFalseReslldesign,AboutUsFalseResllContent;
	String content1="",title1="",picture1="";
	ImageLoader imageloader;

	TextView about_us_destxt,about_us_titletxt;
	ImageView aboutus_page_imageView;
	LinearLayout base_LY_top;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		
		imageloader=new ImageLoader(getApplicationContext());
		

		AboutUsFalseResllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		AboutUsFalseReslldesign = new LinearLayout(DischargePaperwork.this);
		// The inflated layout replaces the LinearLayout made just above and is added under
		// baseLinearLayout, where the later lookups search.
		AboutUsFalseReslldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.discharge_paperw, null);
		AboutUsFalseResllContent.addView(AboutUsFalseReslldesign);	
		base_LY_top=(LinearLayout)findViewById(R.id.base_LY_top);
		// base_LY_top is looked up in the whole activity and hidden, so the page has no top bar.
		base_LY_top.setVisibility(View.GONE);		

		about_us_titletxt=(TextView)AboutUsFalseResllContent.findViewById(R.id.about_us_titletxt);
		about_us_destxt=(TextView)AboutUsFalseResllContent.findViewById(R.id.about_us_destxt);
		aboutus_page_imageView=(ImageView)AboutUsFalseResllContent.findViewById(R.id.aboutus_page_imageView);

		content1= bundle.getString("content");
		title1 = bundle.getString("title");
		picture1 = bundle.getString("picture");
		about_us_titletxt.setText(title1);
		about_us_destxt.setText(content1);
		
		try {

			// No check for an empty picture name is made, so the image view stays visible and a
			// load is attempted whatever the name; errors are swallowed by the catch.
			aboutus_page_imageView.setTag("http://www.media-server.example/apps/uploads/recipe/thumb/"+picture1);
			imageloader.displayImage("http://www.media-server.example/apps/uploads/recipe/thumb/"+picture1, this, aboutus_page_imageView);

		} catch (Exception e) {

		}
		
	}
}
