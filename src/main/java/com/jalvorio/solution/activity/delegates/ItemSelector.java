package com.jalvorio.solution.activity.delegates;

/**
 * Implemented by an activity that hosts screens as fragments. A fragment casts its activity to
 * this type and asks it to show another screen by name.
 */
public interface ItemSelector {

	/**
	 * Shows the screen named menuName. doToggle asks the host to also open or close its menu.
	 */
	public void onMenuButtonClick(String menuName, boolean doToggle);

	/**
	 * Shows the screen named menuName for one record: operationType is "add" or "edit" and id is
	 * the record to edit.
	 */
	public void onMenuButtonClick(String menuName, boolean doToggle,
			String operationType, String id);
}
