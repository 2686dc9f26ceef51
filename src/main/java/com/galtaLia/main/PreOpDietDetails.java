/*
 * Shows one diet item that PreOpDietNewList sends through the "name", "recipe" and "picture"
 * extras. The name goes into a text view and the recipe, as HTML, into a web view. The thumbnail
 * is loaded through ImageLoader, or its view is hidden when no picture name was given.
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

public class PreOpDietDetails extends BaseActivity
{
	LinearLayout recipesDetailsllContent;
 	LinearLayout recipesDetailslldesign;
    TextView receips_details_page_name;
    ImageView receips_details_page_imageView;
    String name1 = "";
 	String recipe1 = "";
 	String picture1 = "";
 	ImageLoader imageloader;
 
    
 	
 	@Override
 	protected void onCreate(Bundle savedInstanceState) 
 	{ 
 		super.onCreate(savedInstanceState);
 	    recipesDetailsllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
 	    recipesDetailslldesign=new LinearLayout(this);
 	    recipesDetailslldesign=(LinearLayout)getLayoutInflater().inflate(R.layout.preop_diet_details, null);
 	    recipesDetailsllContent.addView(recipesDetailslldesign);
 	    imageloader=new ImageLoader(getApplicationContext());
 
 	    receips_details_page_name=(TextView) recipesDetailsllContent.findViewById(R.id.pre_opdiet_details_page_name);
 	    receips_details_page_imageView=(ImageView) recipesDetailsllContent.findViewById(R.id.pre_opdiet__details_page_imageView);

 	    
 	    // Reads the row fields that the list screen put into the intent; getExtras() must be
 	    // non-null.
 	    Bundle bundle=getIntent().getExtras();
 		  
 	    name1=bundle.getString("name");
 	    recipe1=bundle.getString("recipe");
 	    picture1=bundle.getString("picture");
 	    
 	    receips_details_page_name.setText(name1);
    
 	    WebView receips_details_page_descri= (WebView) recipesDetailsllContent.findViewById(R.id.pre_opdiet__details_page_descri);
 	    
 	    String mimeType = "text/html";
 		String encoding = "utf-8";
 		
 		// The recipe text is rendered as HTML. The transparent background lets the container show
 		// through.
 		receips_details_page_descri.loadDataWithBaseURL(null, recipe1, mimeType, encoding, null);
 		receips_details_page_descri.setBackgroundColor(Color.TRANSPARENT);
 
 		// An empty picture name hides the image view, so no request goes out for the bare
 		// thumbnail folder.
 		if(picture1.equals(""))
		{
 			receips_details_page_imageView.setVisibility(View.GONE);
		}
 		else
 		{
	 		try
	 		{
	 			// The address is the thumbnail folder plus the picture name. Exceptions from the
	 			// loader are dropped, leaving the view as the layout defines it.
	 			receips_details_page_imageView.setTag("http://www.media-host.example/apps/uploads/recipe/thumb/"+picture1);
	 			imageloader.displayImage("http://www.media-host.example/apps/uploads/recipe/thumb/"+picture1, PreOpDietDetails.this, receips_details_page_imageView);
	 			
	 		}
			catch(Exception e)
			{
			}
 		}
	
 	}
 
}
