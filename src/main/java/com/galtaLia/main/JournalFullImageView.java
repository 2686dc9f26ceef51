/*
 * Shows a full-screen, swipeable pager of images whose file paths come in the launching intent's
 * images_list string-array extra. onCreate copies the paths into list_images. ImagePagerAdapter
 * then builds one page per path as the pager asks for it, loading the file through Universal Image
 * Loader with a shared placeholder bitmap. It removes each page when the pager releases it.
 */
package com.galtaLia.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class JournalFullImageView extends Activity {
	private ViewPager mViewPager;
	private ArrayList<String> list_images;
	private Context mContext;
	Bitmap default_bitmap;
	private String imageURL="";
	private ImageView mImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The keyboard is hidden only when some view holds focus, since that view's window token
		// is needed.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

		setContentView(R.layout.full_image);

		mContext=this;
		
		// Decoded once and wrapped in new drawables on every page as the loading, empty-URI and
		// failure image.
		default_bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.noimage_available);

		list_images=new ArrayList<String>();
		

		if(getIntent()!=null)
		{
			String [] arr=getIntent().getStringArrayExtra("images_list");
			for(int i=0;i<arr.length;i++)
			{
				list_images.add(arr[i]);
			}
		}

		if(list_images!=null)
		{
			mViewPager=(ViewPager)findViewById(R.id.journalview_pager);
			ImagePagerAdapter adapter = new ImagePagerAdapter();
			mViewPager.setAdapter(adapter);
		}
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int selectedIndex) {
				try{
					System.out.println("Index"+selectedIndex);
					mViewPager.setCurrentItem(selectedIndex);

				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	/**
	 * Each page is a centered LinearLayout holding one ImageView; that layout is the object
	 * instantiateItem returns, and isViewFromObject and destroyItem cast to it.
	 */
	private class ImagePagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return list_images.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==((LinearLayout)arg1);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ImageView firstImageView = new ImageView(mContext);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			firstImageView.setLayoutParams(layoutParams);
			firstImageView.setBackgroundColor(Color.BLACK);
			// Images are cached in memory and on disk and turned according to their EXIF
			// orientation.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
																					
					.showImageOnLoading(new BitmapDrawable(getResources(),default_bitmap))	
					.showImageForEmptyUri(new BitmapDrawable(getResources(),default_bitmap))	
					.showImageOnFail(new BitmapDrawable(getResources(),default_bitmap))
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.build();

			ImageLoader.getInstance().displayImage("file://"+ list_images.get(position),firstImageView, options);
			
			LinearLayout ll = new LinearLayout(mContext);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT));
			ll.setGravity(Gravity.CENTER);
			ll.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
			ll.addView(firstImageView);

			((ViewPager) container).addView(ll, 0);
			return ll;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((LinearLayout) object);

		}
	}
}
