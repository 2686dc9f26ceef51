/*
 * Persists profile details, clinic details, status flags and meal/drink timer state for the app as
 * key-value pairs in one private SharedPreferences file, named by BARI_SHARED_PREFERENCE. Each key
 * has a matching pair of static set and get methods. Every setter opens the file, writes one value
 * and commits it. Every getter opens the file and returns the stored value or a fixed default.
 * Calls need no particular order, because a getter called before its setter simply returns that
 * default.
 */
package com.galtaLia.util;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

	/**
	 * Names the preferences file, not a key inside it. It is public and not final, so assigning a
	 * new value sends every later get and set in this class to a different file, and values
	 * committed under the old name stop being seen.
	 */
	public static String BARI_SHARED_PREFERENCE = "BARI_SHARED_PREFERENCE";
	/**
	 * Each constant from here on is a key inside that file. Keys are case-sensitive strings, so
	 * changing a constant's text orphans values already stored under the old text, and the getters
	 * then return their defaults.
	 */
	private static final String LICENSE_STATUS = "LicenseStatus";
	private static final String DOCTOR_INTRO_STATUS = "DoctorIntroStatus";
	private static final String BARITRIC_NAME = "BariatricName";
	private static final String BARITRIC_IMAGE_URL = "BariatricImageUrl";
	private static final String BARITRIC_CLINIC_NAME = "BariatricClinicName";

	private static final String USER_NAME = "User_Name";
	private static final String USER_LAST_NAME = "User_Last_Name";
	private static final String USER_EMAIL = "User_Email";
	private static final String USER_PHONE = "User_Phone";
	private static final String USER_ID = "User_ID";
	private static final String USER_START_WEIGHT = "User_Start_Weight";
	private static final String USER_TARGET_WEIGHT = "User_Target_Weight";
	/**
	 * SEEKBAR_VALUE holds a String, while HungerSeekBar and HappinessSeekBar hold ints. Each key
	 * must be read with the same type its setter writes, because reading it as another type throws
	 * ClassCastException.
	 */
	private static final String SEEKBAR_VALUE = "SeekBar_Value";
	private static final String state = "state";
	private static final String CurrentDateDay = "CurrentDateDay";
	private static final String HungerSeekBar = "HungerSeekBar";
	private static final String HappinessSeekBar = "HappinessSeekBar";
	
	private static final String EatToDrinkTime = "EatToDrinkTime";
	private static final String DrinkToEatTime = "DrinkToEatTime";
	private static final String EatToEatTime = "EatToEatTime";
	/**
	 * timer_Setting_show and timer_Setting_Dontshow are separate boolean keys: writing one never
	 * updates the other, and their getters default differently, true and false.
	 */
	private static final String timer_Setting_show = "timer_Setting_show";
	private static final String eatCount = "eatCount";
	private static final String drinkCount = "drinkCount";
	private static final String RequestCode = "RequestCode";

	private static final String TimerComingFrom = "TimerComingFrom";
	private static final String Timer_HMS = "Timer_HMS";
	private static final String TimeLastBroadcast = "TimeLastBroadcast";
	private static final String CurrentTimeInMills = "CurrentTimeInMills";
	
	private static final String DrinkText= "DrinkText";
	private static final String EatText= "EatText";
	private static final String EatToEatText= "EatToEatText";
	private static final String timer_Setting_Dontshow = "timer_Setting_Dontshow";
	private static final String TrackerFirstTym = "TrackerFirstTym";
	
	private static final String ConfrmPAs_flag = "ConfrmPAs_flag";

	/**
	 * getSharedPreferences with MODE_PRIVATE limits the file to this app. commit() saves to disk
	 * on the calling thread before returning. Passing null as Status removes the key, so
	 * getLicenseStatus falls back to "".
	 */
	public static void setLicenseStatus(Context context, String Status) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(LICENSE_STATUS, Status).commit();

	}

	/**
	 * Returns "" when the key was never written or was removed, so an unset status looks the same
	 * as one saved as "".
	 */
	public static String getLicenseStatus(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(LICENSE_STATUS, "");
	}

	/**
	 * Each call replaces the earlier value under DOCTOR_INTRO_STATUS rather than appending to it.
	 */
	public static void setDoctorIntroStatus(Context context, String Status) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(DOCTOR_INTRO_STATUS, Status).commit();

	}

	/**
	 * Returns "" until setDoctorIntroStatus has committed a non-null value.
	 */
	public static String getDoctorIntroStatus(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(DOCTOR_INTRO_STATUS, "");
	}

	/**
	 * Stores the name exactly as passed, with no trimming or validation, so "" and " " are kept as
	 * distinct values.
	 */
	public static void setBariatricName(Context context, String value) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(BARITRIC_NAME, value).commit();

	}

	public static String getBariatricName(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(BARITRIC_NAME, "");
	}
	
	/**
	 * The phone is kept as text, so leading zeros and symbols such as "+" survive unchanged.
	 */
	public static void setUserPhone(Context context, String value) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(USER_PHONE, value).commit();

	}

	public static String getUserPhone(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(USER_PHONE, "");
	}

	/**
	 * Only the URL string is stored here; no image data is fetched or cached by this method.
	 */
	public static void setBariatricImageURL(Context context, String value) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(BARITRIC_IMAGE_URL, value).commit();

	}

	public static String getBariatricImageURL(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(BARITRIC_IMAGE_URL, "");
	}
	
	/**
	 * Writes under BARITRIC_CLINIC_NAME, the same key getBaritricClinicName reads, so the two
	 * methods must keep using that one constant.
	 */
	public static void setBaritricClinicName(Context context, String value) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(BARITRIC_CLINIC_NAME, value).commit();

	}

	public static String getBaritricClinicName(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(BARITRIC_CLINIC_NAME, "");
	}

	/**
	 * A null value removes the stored email, and getUserEmail then returns "".
	 */
	public static void setUserEmail(Context context, String value) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(USER_EMAIL, value).commit();

	}

	public static String getUserEmail(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(USER_EMAIL, "");
	}
	
	/**
	 * First name and last name live under separate keys, so updating one leaves the other
	 * unchanged.
	 */
	public static void setUserName(Context context, String value) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(USER_NAME, value).commit();

	}

	public static String getUserName(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(USER_NAME, "");
	}
	
	public static void setUserLastName(Context context, String value) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(USER_LAST_NAME, value).commit();

	}

	public static String getUserLastName(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(USER_LAST_NAME, "");
	}
	
	/**
	 * The ID is stored as a String, not a number, so "007" and "7" stay different values.
	 */
	public static void setUserID(Context context, String value) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(USER_ID, value).commit();

	}

	public static String getUserID(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(USER_ID, "");
	}
	
	/**
	 * Weight is kept as unparsed text. A caller that needs a number must parse it, and
	 * Double.parseDouble on the unset default "" throws NumberFormatException.
	 */
	public static void setUserStartWeight(Context context, String value) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(USER_START_WEIGHT, value).commit();

	}

	public static String getUserStartWeight(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(USER_START_WEIGHT, "");
	}
	
	/**
	 * Stored independently of the start weight; nothing here checks one weight against the other.
	 */
	public static void setUserTargetWeight(Context context, String value) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(USER_TARGET_WEIGHT, value).commit();

	}

	public static String getUserTargetWeight(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(USER_TARGET_WEIGHT, "");
	}
	
	/**
	 * The value is stored as a String, unlike the int seek bar keys, so a progress of 5 must be
	 * passed in as "5".
	 */
	public static void setSeekBarValue(Context context, String seekBarCurrentValue) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(SEEKBAR_VALUE, seekBarCurrentValue).commit();

	}

	public static String getSeekBarValue(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(SEEKBAR_VALUE, "");
	}
	
	/**
	 * Status is a Boolean object, but putBoolean takes a primitive, so a null argument is unboxed
	 * and throws NullPointerException before anything is written.
	 */
	public static void setstate(Context context, Boolean Status ) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putBoolean(state,Status).commit();
	}
	
	/**
	 * Returns false when the key is absent. The primitive from getBoolean is boxed, so the result
	 * is never null.
	 */
	public static Boolean getstate(Context context) {
		
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		
		return sp.getBoolean(state,false);
	}
	
	/**
	 * No date parsing happens here. The format is whatever text the caller passes, and
	 * getCurrentDateDay returns that same text, or "" if unset.
	 */
	public static void setCurrentDateDay(Context context, String  Status) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(CurrentDateDay,Status).commit();

	}

	public static String getCurrentDateDay(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(CurrentDateDay, "");
	}
	
	/**
	 * getHungerSeekBar returns 0 before any write, which looks the same as a saved progress of 0.
	 */
	public static void setHungerSeekBar(Context context, int progress) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putInt(HungerSeekBar, progress).commit();

	}

	public static int getHungerSeekBar(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getInt(HungerSeekBar, 0);
	}
	
	/**
	 * Kept under its own key, separate from the hunger value, so setting one seek bar never moves
	 * the other.
	 */
	public static void setHappinessSeekBar(Context context, int progress) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putInt(HappinessSeekBar, progress).commit();

	}
/**
 * As with setstate, a null Status throws NullPointerException during unboxing, and the flag reads
 * as false until set.
 */
public static void setConfrmPAs_flag(Context context, Boolean Status ) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putBoolean(ConfrmPAs_flag,Status).commit();
	}
	
	public static Boolean getConfrmPAs_flag(Context context) {
		
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		
		return sp.getBoolean(ConfrmPAs_flag,false);
	}
	public static int getHappinessSeekBar(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getInt(HappinessSeekBar, 0);
	}
	
	/**
	 * Writes only timer_Setting_Dontshow; timer_Setting_show keeps its own value.
	 */
	public static void settimer_Setting_Dontshow(Context context, Boolean Status ) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putBoolean(timer_Setting_Dontshow,Status).commit();

	}
	
	public static Boolean gettimer_Setting_Dontshow(Context context) {
		
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		
		return sp.getBoolean(timer_Setting_Dontshow,false);
	}
	
	
	
/**
 * Stores the integer unchanged, with no unit conversion. For example, setEattoDrinkTime(ctx, 30)
 * makes getEattoDrinkTime(ctx) return 30; before any write it returns 0.
 */
public static void setEattoDrinkTime(Context context, int timerDuration) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putInt(EatToDrinkTime, timerDuration).commit();

	}

	public static int getEattoDrinkTime(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getInt(EatToDrinkTime, 0);
	}

	/**
	 * Same pattern as setEattoDrinkTime, but under DrinkToEatTime; the three duration keys never
	 * affect one another.
	 */
	public static void setDrinkToEatTime(Context context, int timerDuration) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putInt(DrinkToEatTime, timerDuration).commit();

	}

	public static int getDrinkToEatTime(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getInt(DrinkToEatTime, 0);
	}
	
	/**
	 * A duration of 0 stores 0, which getEatToEatTime cannot tell apart from the unset default.
	 */
	public static void setEatToEatTime(Context context, int timerDuration) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putInt(EatToEatTime, timerDuration).commit();

	}

	public static int getEatToEatTime(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getInt(EatToEatTime, 0);
	}
	
	public static void settimer_Setting_show(Context context, Boolean Status ) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putBoolean(timer_Setting_show,Status).commit();

	}
	
	/**
	 * Unlike every other boolean getter here, this one defaults to true. On a fresh install it
	 * therefore returns true, while gettimer_Setting_Dontshow returns false.
	 */
	public static Boolean gettimer_Setting_show(Context context) {
		
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		
		return sp.getBoolean(timer_Setting_show,true);
	}
	/**
	 * Overwrites the count instead of adding to it. Going from 2 to 3 takes seteatCount(ctx,
	 * geteatCount(ctx) + 1).
	 */
	public static void seteatCount(Context context, int count) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putInt(eatCount, count).commit();

	}

	public static int geteatCount(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getInt(eatCount, 0);
	}
	
	/**
	 * Kept apart from eatCount, so resetting one count to 0 leaves the other untouched.
	 */
	public static void setdrinkCount(Context context, int count) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putInt(drinkCount, count).commit();

	}

	public static int getdrinkCount(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getInt(drinkCount, 0);
	}
	
	/**
	 * Holds a single int, so only the last code written can be read back.
	 */
	public static void setRequestCode(Context context, int requestCode) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putInt(RequestCode, requestCode).commit();

	}

	public static int getRequestCode(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getInt(RequestCode, 0);
	}
	
	
	/**
	 * Stores the given text as is; getTimerComingFrom returns it, or "" if nothing has been set.
	 */
	public static void setTimerComingFrom(Context context, String  Status) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(TimerComingFrom,Status).commit();

	}

	public static String getTimerComingFrom(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(TimerComingFrom, "");
	}
	
	/**
	 * The timer text is saved verbatim; no hours, minutes or seconds are parsed or checked here.
	 */
	public static void setTimer_HMS(Context context, String  Status) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(Timer_HMS,Status).commit();

	}

	public static String getTimer_HMS(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(Timer_HMS, "");
	}
	/**
	 * Stored as a String, separate from the long under CurrentTimeInMills; the two keys are never
	 * converted into each other.
	 */
	public static void setTimeLastBroadcast(Context context, String  Status) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(TimeLastBroadcast,Status).commit();

	}

	public static String getTimeLastBroadcast(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(TimeLastBroadcast, "");
	}
	public static void setCurrentTimeInMills(Context context, long timeInMillis) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		// Stored with putLong, so this key must be read with getLong. Calling getInt on it throws
		// ClassCastException.
		sp.edit().putLong(CurrentTimeInMills, timeInMillis).commit();

	}

	/**
	 * Returns 0 when nothing is stored, so a caller subtracting it from a current time gets that
	 * whole current time as the difference.
	 */
	public static long getCurrentTimeInMills(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getLong(CurrentTimeInMills, 0);
	}
	
	/**
	 * Each of the three text keys stores only the last string passed, and reads return "" until
	 * one is set.
	 */
	public static void setDrinkText(Context context, String  Status) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(DrinkText,Status).commit();

	}

	public static String getDrinkText(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(DrinkText, "");
	}
	
	public static void setEatText(Context context, String  Status) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(EatText,Status).commit();

	}

	public static String getEatText(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(EatText, "");
	}
	
	public static void setEatToEatText(Context context, String  Status) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putString(EatToEatText,Status).commit();

	}

	public static String getEatToEatText(Context context) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		return sp.getString(EatToEatText, "");
	}
	/**
	 * A null Status throws NullPointerException when unboxed for putBoolean.
	 */
	public static void setTrackerFirstTym(Context context, Boolean Status ) {

		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		sp.edit().putBoolean(TrackerFirstTym,Status).commit();
	}
	
	/**
	 * Defaults to false, so before any call this cannot tell "never set" apart from an explicit
	 * false.
	 */
	public static Boolean getTrackerFirstTym(Context context) {
		
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, MODE_PRIVATE);
		
		return sp.getBoolean(TrackerFirstTym,false);
	}
}
