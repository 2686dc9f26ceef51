package com.jalvorio.solution.activity.delegates;

/**
 * Marks an activity that carries the left sliding menu (see slidemenu.BaseActivity). No caller
 * needs a member of it yet.
 */
public interface SlideMenuDelegate {

}
