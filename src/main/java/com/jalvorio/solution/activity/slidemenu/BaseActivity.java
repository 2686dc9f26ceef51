/*
 * Base for screens with a left sliding menu. onCreate removes the title bar, puts the menu layout
 * behind the content, attaches a LeftMenuModule fragment, and sets the slide's shadow, offset,
 * fade and touch area. Subclasses call setToggleButton to let an image view open and close the
 * menu.
 */
package com.jalvorio.solution.activity.slidemenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.modules.LeftMenuModule;
import com.galtaLia.main.R;

public abstract class BaseActivity extends SlidingFragmentActivity implements
		SlideMenuDelegate {
	protected Fragment attachedModule;

	protected FragmentManager mFragmentManager;

	protected LeftMenuModule mLeftMenuModule;

	protected ImageView toggleButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// disable the default title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// set the view shown behind the sliding menu
		setBehindContentView(R.layout.nut_home1);

		mFragmentManager = getSupportFragmentManager();

		// On a fresh start the menu fragment is created. After recreation the fragment manager has
		// already restored it, so it is looked up rather than added a second time.
		if (savedInstanceState == null) {
			mLeftMenuModule = new LeftMenuModule();

			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			t.replace(R.id.fragmentController_1, mLeftMenuModule);
			t.commit();
		} else {
			mLeftMenuModule = (LeftMenuModule) this
					.getSupportFragmentManager().findFragmentById(
							R.id.fragmentController_1);
		}

		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// A fade of 0.35 sets how much the menu dims while sliding, and full-screen touch lets a
		// swipe anywhere on the content open the menu.
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

	}

	protected View.OnClickListener toggleButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			toggle();
		}
	};

	/**
	 * Replaces the stored button and wires it to toggle(), which opens the menu when it is closed
	 * and closes it when it is open.
	 */
	public void setToggleButton(ImageView button) {
		toggleButton = button;
		toggleButton.setOnClickListener(toggleButtonListener);
	}

}
