/*
 * A thin wrapper over Universal Image Loader's global instance. Every call goes through the
 * library singleton with one of two shared option sets, so cached bitmaps are shared across all
 * instances of this class.
 */
package com.galtaLia.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/** Loads an image from its URL into an ImageView in the background, through Universal Image Loader. */
public class ImageLoader {
	/**
	 * Bitmaps are kept both in memory and on disk, so loading the same URL again is served from
	 * cache.
	 */
	private static final DisplayImageOptions PLAIN = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
	/**
	 * Copies every PLAIN option and only swaps the displayer for rounded corners with a radius of
	 * 1000 px.
	 */
	private static final DisplayImageOptions ROUNDED = new DisplayImageOptions.Builder()
			.cloneFrom(PLAIN).displayer(new RoundedBitmapDisplayer(1000)).build();

	public ImageLoader(Context context) {
	}

	public void displayImage(String url, Activity activity, ImageView imageView) {
		// The library singleton must already have been configured with init before any display
		// call.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, PLAIN);
	}

	public void displayImageRounded(String url, Activity activity, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, ROUNDED);
	}
}
