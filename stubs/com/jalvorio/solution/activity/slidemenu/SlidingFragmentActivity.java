/* Stand-in for the SlidingMenu library, which can't be had here: only the members this app calls. */
package com.jalvorio.solution.activity.slidemenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * A FragmentActivity whose window holds a SlidingMenu: setContentView fills the screen part and
 * setBehindContentView the menu part. The SlidingMenu becomes the window's content at the first
 * of those calls, so window features must be requested before either.
 */
public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu mSlidingMenu;
	private boolean mAttached = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		attachSlidingMenu();
		mSlidingMenu.setContent(view);
	}

	public void setBehindContentView(int layoutResID) {
		attachSlidingMenu();
		mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	/** Opens the menu if it is closed, closes it otherwise. */
	public void toggle() {
		mSlidingMenu.toggle();
	}

	/**
	 * Nothing checks that both setContentView and setBehindContentView were called, whereas the
	 * library's activity throws IllegalStateException when one of them is missing.
	 */
	private void attachSlidingMenu() {
		if (!mAttached) {
			mAttached = true;
			super.setContentView(mSlidingMenu);
		}
	}
}
