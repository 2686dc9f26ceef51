/*
 * Shows a title, body text and picture that arrive as the "title", "content" and "picture" intent
 * extras, with the base layout's top bar hidden. The picture is fetched through ImageLoader from
 * the recipe thumbnail folder plus the given file name. onStart and onStop keep MyApplication's
 * foreground flag up to date.
 */
package com.galtaLia.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaLia.util.ImageLoader;

public class PreOpDiet extends BaseActivity
{
	LinearLayout AboutUsFalseResllContent,base_LY_top;
 	LinearLayout AboutUsFalseReslldesign;	
 	TextView about_us_titletxt;
 	TextView about_us_destxt;
 	ImageView aboutus_page_imageView;
 	ImageLoader imageloader; 
 
 	String content1 = "";
 	String title1 = "";
 	String picture1 = "";
 	
 	
 	@Override
 	protected void onCreate(Bundle savedInstanceState) 
 	{ 
 		super.onCreate(savedInstanceState);
 		
 		// getExtras() must be non-null; the three keys are read from it further down.
 		Bundle bundle=getIntent().getExtras();
 		
 		imageloader=new ImageLoader(getApplicationContext());
 		
 		AboutUsFalseResllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
 		AboutUsFalseReslldesign=new LinearLayout(this);
 		AboutUsFalseReslldesign=(LinearLayout)getLayoutInflater().inflate(R.layout.pre_op_diet, null);
 	    AboutUsFalseResllContent.addView(AboutUsFalseReslldesign);
 	   
 	    base_LY_top=(LinearLayout)findViewById(R.id.base_LY_top);
 		base_LY_top.setVisibility(View.GONE);
 	    
 		about_us_titletxt = (TextView) AboutUsFalseResllContent.findViewById(R.id.about_us_titletxt);
 		about_us_destxt = (TextView) AboutUsFalseResllContent.findViewById(R.id.about_us_destxt);
 		aboutus_page_imageView=(ImageView)AboutUsFalseResllContent.findViewById(R.id.aboutus_page_imageView);
 		
 	
 		content1=bundle.getString("content");
 		title1=bundle.getString("title");
 		picture1=bundle.getString("picture");
 		about_us_titletxt.setText(title1);
 		about_us_destxt.setText(content1);
 		
 		try
 		{
 			// The view's tag carries the same address that is passed to displayImage. A picture
 			// name "a.jpg" gives ".../uploads/recipe/thumb/a.jpg".
 			aboutus_page_imageView.setTag("http://www.media-host.example/apps/uploads/recipe/thumb/"+picture1);
 			imageloader.displayImage("http://www.media-host.example/apps/uploads/recipe/thumb/"+picture1, PreOpDiet.this, aboutus_page_imageView);
 			
 		}
		catch(Exception e)
		{
		}
	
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
 		// After this screen stops, the foreground flag stays true only while
 		// MyApplication.startedScreens is above zero.
 		MyApplication.isAppInForeground = MyApplication.startedScreens > 0;
 	}
}
