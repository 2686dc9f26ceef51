/*
 * Shows one recipe from the intent extras "name", "recipe" and "picture", which RecipesPage fills.
 * The name goes into a text view and the recipe into a WebView as HTML. The picture's file name is
 * added to a fixed upload path and the resulting thumbnail is loaded through ImageLoader. It also
 * offers two helpers for screen density: getDensity returns a bucket name and convertDipToPixels
 * converts dp to pixels. onStart and onStop keep the shared foreground flag up to date.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaLia.util.ImageLoader;

public class RecipesDetails extends BaseActivity{
	LinearLayout recipesDetailsllContent;
	LinearLayout recipesDetailslldesign;
	TextView receips_details_page_name;


	ImageLoader imageloader;
	ImageView receips_details_page_imageView;
	String name1="";
	String recipe1="";
	String picture1="";
	String pix="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		recipesDetailsllContent=(LinearLayout)findViewById(R.id.baseLinearLayout);
		recipesDetailslldesign=new LinearLayout(RecipesDetails.this);

		recipesDetailslldesign = (LinearLayout) getLayoutInflater().inflate(
				R.layout.recipes_details, null);
		recipesDetailsllContent.addView(recipesDetailslldesign);
		imageloader=new ImageLoader(getApplicationContext());
		
		receips_details_page_name=(TextView)recipesDetailsllContent.findViewById(R.id.receips_details_page_name);
		receips_details_page_imageView=(ImageView)recipesDetailsllContent.findViewById(R.id.receips_details_page_imageView);
		
		// getExtras returns null if the activity is started without extras, and the next line
		// would then throw. RecipesPage always puts all three strings.
		Bundle extras = getIntent().getExtras();
		name1 = extras.getString("name");
		recipe1 = extras.getString("recipe");
		picture1 = extras.getString("picture");
		receips_details_page_name.setText(name1);
		
		
		WebView discharge_details_page_web_descri = (WebView)recipesDetailslldesign.findViewById(R.id.recipes_descri);
		// Rendered as HTML. The transparent background lets the layout behind show through.
		discharge_details_page_web_descri.loadDataWithBaseURL(null, recipe1, "text/html", "utf-8", null);
		discharge_details_page_web_descri.setBackgroundColor(Color.TRANSPARENT);
		
		
		try{
			// The tag is set to the same URL that displayImage gets. Any exception from building
			// or loading it is swallowed, and the image view keeps what the layout gave it.
			receips_details_page_imageView.setTag("http://www.clinicapp.example/apps/uploads/recipe/thumb/" + picture1);
			imageloader.displayImage("http://www.clinicapp.example/apps/uploads/recipe/thumb/" + picture1, RecipesDetails.this, receips_details_page_imageView);
		
			}catch (Exception e) {}
	
	}
	
	
	/**
	 * Buckets by densityDpi: at or below DENSITY_LOW gives "ldpi", at or below DENSITY_MEDIUM
	 * gives "mdpi", anything else "hdpi". A width of exactly 720 px then overrides the bucket with
	 * "xhdpi". For example, 320 dpi is "xhdpi" at 720 px wide but "hdpi" at 1080. A context that
	 * is not an Activity is never measured and gets "hdpi".
	 */
	public static String getDensity(Context context) {
	    String value = "hdpi";
	    DisplayMetrics metrics = new DisplayMetrics();
	    if (context instanceof Activity) {
	        Activity activity = (Activity) context;
	        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);


	      if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW)
	          value = "ldpi";
	      else if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM)
	          value = "mdpi";
	      else
	          value = "hdpi";


	      if(metrics.widthPixels==720){
	    	  value = "xhdpi";
	      }


	    }
	    return value;
	  }
	
	public int convertDipToPixels(float DIPS) {
	    // Scales by the display density and adds 0.5 before truncating, which rounds positive
	    // values half up. For example, 7 dp at density 1.5 gives 10.5 + 0.5 = 11 px.
	    return (int) (getApplicationContext().getResources().getDisplayMetrics().density * DIPS + 0.5f);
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
