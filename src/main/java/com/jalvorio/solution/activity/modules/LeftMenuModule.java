package com.jalvorio.solution.activity.modules;

import android.support.v4.app.Fragment;

/**
 * The left sliding menu of the nutrition tracker. slidemenu.BaseActivity puts it into
 * R.id.fragmentController_1 of the view behind the screen.
 */
public class LeftMenuModule extends Fragment {

	public LeftMenuModule() {
	}
}
