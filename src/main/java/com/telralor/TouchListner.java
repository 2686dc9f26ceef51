/*
 * Declares TouchListner as an empty public class with no members.
 */
package com.telralor;

public class TouchListner {

}
