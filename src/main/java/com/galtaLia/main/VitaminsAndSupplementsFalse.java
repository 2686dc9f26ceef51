/*
 * Shows one supplement passed in the intent extras: the title in a TextView, the HTML content
 * rendered in a transparent WebView, and a picture loaded by ImageLoader or hidden.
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

/**
 * Vitamins & supplements as text: the String extras "title", "content" (HTML) and "picture" (an
 * image file name, "" for none) carry one supplement.
 */
public class VitaminsAndSupplementsFalse extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout content = (LinearLayout) findViewById(R.id.baseLinearLayout);
		content.addView(getLayoutInflater().inflate(R.layout.vitamins_supplements, null));
		Bundle extras = getIntent().getExtras();
		((TextView) content.findViewById(R.id.vitamins_list_page_title)).setText(extras.getString("title"));
		WebView webView = (WebView) content.findViewById(R.id.vitamins_webview_supplements);
		// With a null base URL, the extra is rendered as HTML text rather than fetched.
		webView.loadDataWithBaseURL(null, extras.getString("content"), "text/html", "utf-8", null);
		webView.setBackgroundColor(Color.TRANSPARENT);
		ImageView picture = (ImageView) content.findViewById(R.id.aboutus_page_imageView);
		// getString with a default of "" treats a missing picture extra the same as an empty one,
		// so either hides the image.
		if ("".equals(extras.getString("picture", ""))) {
			picture.setVisibility(View.GONE);
		} else {
			// The image address is a fixed prefix plus the file name, and the view's tag is set to
			// the same address that is passed to displayImage.
			String url = "http://media.example/apps/uploads/recipe/thumb/" + extras.getString("picture");
			picture.setTag(url);
			new ImageLoader(getApplicationContext()).displayImage(url, this, picture);
		}
	}
}
