package com.jalvorio.solution.activity.delegates;

import android.widget.ImageView;

/**
 * Implemented by an activity that carries the left sliding menu (see slidemenu.BaseActivity).
 * The menu and the modules shown beside it reach the activity through this type.
 */
public interface SlideMenuDelegate {

	/**
	 * Shows the module named moduleName ("Summary_Module", "Water_Module" or "Food_Diary_Module")
	 * and closes the menu.
	 */
	public void onModuleSelected(String moduleName);

	/** Makes button, in the header of the module shown, the one that opens and closes the menu. */
	public void setToggleButton(ImageView button);
}
