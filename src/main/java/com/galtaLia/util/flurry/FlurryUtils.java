/*
 * Holds one string constant, FLURRY_KEY, for other code to read.
 */
package com.galtaLia.util.flurry;

public class FlurryUtils {

    public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

}
