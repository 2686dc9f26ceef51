/*
 * Caches raw server response strings in one private SharedPreferences file, with one key per kind
 * of app data, and returns them either as the stored string or parsed into model lists. Each
 * setter writes synchronously with commit, so a getter called right after on the same thread sees
 * the new value. List getters parse again on every call: most go through a fresh AldaLorParser
 * behind ParseInterface, while product brands use a static parser on SelectProductBrandFragment. A
 * missing or empty entry gives null from list getters and "" from string getters. Nothing is held
 * in memory between calls, so the only order the code needs is to write a key before reading it.
 */
package com.galtaLia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.barivitaminapp.fragment.SelectProductBrandFragment;
import com.example.barivitaminapp.modal.ProductModalData;
import com.galtaLia.objModel.Contact_John_Bean;
import com.galtaLia.objModel.Ditician_Bean;
import com.galtaLia.objModel.LeaderBoardTodayBean;
import com.galtaLia.objModel.MyJourney_bean;
import com.galtaLia.objModel.Surgeons_Bean;
import com.galtaLia.objModel.UserBoardTodayBean;
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.ParseInterface;

import java.util.ArrayList;

/**
 * Holds only static methods and constants, and each method reopens the preferences file by name,
 * so no Context or parsed result is kept between calls.
 */
public class CacheUtils {

	/**
	 * The name of the backing preferences file. Changing it points every getter at a new, empty
	 * file, so list getters return null and string getters return "" until the setters run again.
	 */
	private static final String BARI_SHARED_PREFERENCE = "BARI_CACHE_PREFERENCE";
	/**
	 * Compared with equalsIgnoreCase. An empty string has no letters to fold, so the check matches
	 * only an empty stored value, the same as isEmpty.
	 */
	private static final String EMPTY_STRING = "";
	/**
	 * Each constant's value is the literal key on disk. Changing a value leaves earlier cached
	 * entries under the old key, where no getter reads them.
	 */
	private static final String CACHE_DASHBORD = "CACHE_DASHBORD";
	private static final String ABOUT_US_DATA = "ABOUT_US_DATA";
	private static final String FAQ_DATA = "FAQ_DATA";
	private static final String WEIGHT_LOSS_SURGERY_DATA = "WEIGHT_LOSS_SURGERY_DATA";
	private static final String MEDICAL_DATA = "MEDICAL_DATA";
	private static final String CONTACT_SURGEN_DATA = "CONTACT_SURGEN_DATA";
	private static final String RECIPE_DATA = "RECIPE_DATA";
	private static final String DITICIAN_DATA = "DITICIAN_DATA";
	private static final String SOCIAL_WORKER_DATA = "SOCIAL_WORKER_DATA";
	private static final String BEFORE_DATA = "BEFORE_DATA";
	private static final String USER_SURGERY_DATA = "USER_SURGERY_DATA";
	private static final String DIET_DATA = "DIET_DATA";
	private static final String DISCHARGE_DATA = "DISCHARGE_DATA";
	private static final String ASK_FOR_DIETITIAN_DATA = "ASK_FOR_DIETITIAN_DATA";
	private static final String CONTACT_DOCTOR_DATA = "CONTACT_DOCTOR_DATA";
	private static final String TIMELINE_GALLERY_DATA = "TIMELINE_GALLERY_DATA";
	private static final String MY_JOURNEY_DATA = "MY_JOURNEY_DATA";
	private static final String VITAMIN_SUPPLEMENT_DATA = "VITAMIN_SUPPLEMENT_DATA";
	private static final String GRAPH_DATA = "GRAPH_DATA";
	private static final String LEADERBOARD_DATA = "LEADERBOARD_DATA";
	private static final String USERBOARD_DATA = "USERBOARD_DATA";
	private static final String QUOTE_DATA = "QUOTE_DATA";
	/**
	 * The stored key is "ChartData", unlike the upper-case style of the other keys. Renaming it
	 * would lose any chart string already cached under it.
	 */
	private static final String CHART_DATA = "ChartData";
	/**
	 * Read and written by the last two methods in the class. Unlike the other list entries, it is
	 * parsed outside ParseInterface.
	 */
	private static final String Product_Brand_DATA = "Product_Brand_DATA";
	/**
	 * commit writes on the calling thread and returns a success flag, which is ignored here, so a
	 * failed write leaves the old value with no signal to the caller. Passing null for val removes
	 * the key, and getDashbordData then returns null.
	 */
	public static void setDashbordData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(CACHE_DASHBORD, val).commit();
	}

	/**
	 * Returns null when nothing is cached, so callers must null-check before iterating. Otherwise
	 * it returns whatever getMainMenuModelParse builds from the stored string, parsed again on
	 * each call.
	 */
	public static ArrayList<String[]> getDashbordData(Context context) {
		ArrayList<String[]> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		// With the "" default, a key that was never written and an empty stored string take the
		// same path through the check below.
		String result = sp.getString(CACHE_DASHBORD, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			// A new parser is built for each call, so no parser state is shared between getters or
			// across calls.
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getMainMenuModelParse(result);
		}
		return userModel;
	}

	/**
	 * Stores the string as given. The matching getter returns it unparsed.
	 */
	public static void setAboutUsData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(ABOUT_US_DATA, val).commit();
	}

	/**
	 * Returns "" rather than null when nothing is cached, so callers can test for emptiness
	 * without a null check.
	 */
	public static String getAboutUsData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(ABOUT_US_DATA, "");
		return result;
	}

	/**
	 * Same storage pattern as the about-us entry, under its own key.
	 */
	public static void setFaqData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(FAQ_DATA, val).commit();
	}

	/**
	 * Returns the raw cached string, or "" when absent; the caller does any parsing.
	 */
	public static String getFaqData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(FAQ_DATA, "");
		return result;
	}

	/**
	 * Overwrites any earlier value under this key in one synchronous commit.
	 */
	public static void setWeightLossSurgeryData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(WEIGHT_LOSS_SURGERY_DATA, val).commit();
	}

	/**
	 * Returns the cached text unparsed, or "" if the key was never written.
	 */
	public static String getWeightLossSurgeryData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(WEIGHT_LOSS_SURGERY_DATA, "");
		return result;
	}

	/**
	 * The value must be in the format getSurgeonsModelParse reads, because the getter feeds the
	 * stored string straight to it.
	 */
	public static void setContactSurgenData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(CONTACT_SURGEN_DATA, val).commit();
	}

	/**
	 * Returns null for a missing or empty entry, otherwise the Surgeons_Bean list parsed from the
	 * stored string.
	 */
	public static ArrayList<Surgeons_Bean> getContactSurgenData(
			Context context) {
		ArrayList<Surgeons_Bean> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(CONTACT_SURGEN_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getSurgeonsModelParse(result);
		}
		return userModel;
	}

	/**
	 * The stored text is read back through getReceipsModelParse, so it must be in that parser's
	 * format.
	 */
	public static void setRecipeData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(RECIPE_DATA, val).commit();
	}

	/**
	 * Each list element is a String array built by the parser. The result is null when nothing is
	 * cached.
	 */
	public static ArrayList<String[]> getRecipeData(Context context) {
		ArrayList<String[]> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(RECIPE_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getReceipsModelParse(result);
		}
		return userModel;
	}

	/**
	 * Written under DITICIAN_DATA, a key separate from the one used for ask-for-dietitian data.
	 */
	public static void setDiticianList(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(DITICIAN_DATA, val).commit();
	}

	/**
	 * Uses the same getDiticianModelParse as getAskForDietitianData, so a change to that parser
	 * affects both caches.
	 */
	public static ArrayList<Ditician_Bean> getDiticianList(Context context) {
		ArrayList<Ditician_Bean> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(DITICIAN_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getDiticianModelParse(result);
		}
		return userModel;
	}

	/** The counselor list, kept apart from the dietitian list; the same format. */
	public static void setSocialWorkerList(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		// Writes only SOCIAL_WORKER_DATA, so replacing this entry leaves the dietitian entries as
		// they are.
		sp.edit().putString(SOCIAL_WORKER_DATA, val).commit();
	}

	/**
	 * Parsed with getSocialWorkerModelParse rather than getDiticianModelParse, although both
	 * return Ditician_Bean lists.
	 */
	public static ArrayList<Ditician_Bean> getSocialWorkerList(Context context) {
		ArrayList<Ditician_Bean> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(SOCIAL_WORKER_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getSocialWorkerModelParse(result);
		}
		return userModel;
	}

	/**
	 * The getter reads this value with getBeforeAfterRes.
	 */
	public static void setBeforeData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(BEFORE_DATA, val).commit();
	}

	/**
	 * Returns null for a missing or empty entry, otherwise rows of String arrays from
	 * getBeforeAfterRes.
	 */
	public static ArrayList<String[]> getBeforeData(Context context) {
		ArrayList<String[]> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(BEFORE_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getBeforeAfterRes(result);
		}
		return userModel;
	}

	/**
	 * The getter parses this value with getPreOpDietModelParse.
	 */
	public static void setDietData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(DIET_DATA, val).commit();
	}

	/**
	 * Same null-or-parsed pattern as the other list getters, using the pre-op diet parser.
	 */
	public static ArrayList<String[]> getDietData(Context context) {
		ArrayList<String[]> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(DIET_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getPreOpDietModelParse(result);
		}
		return userModel;
	}

	/**
	 * The getter parses this value with getDischargePaperModelParse.
	 */
	public static void setDischargeData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(DISCHARGE_DATA, val).commit();
	}

	/**
	 * Returns null when nothing is cached, otherwise the String array rows that parser builds.
	 */
	public static ArrayList<String[]> getDischargeData(Context context) {
		ArrayList<String[]> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(DISCHARGE_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getDischargePaperModelParse(result);
		}
		return userModel;
	}

	/**
	 * Stored apart from DITICIAN_DATA, so this key and the dietitian key can hold different
	 * responses at the same time.
	 */
	public static void setAskForDietitianData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(ASK_FOR_DIETITIAN_DATA, val).commit();
	}

	/**
	 * Reuses getDiticianModelParse, so the stored string must match the format the dietitian list
	 * uses.
	 */
	public static ArrayList<Ditician_Bean> getAskForDietitianData(
			Context context) {
		ArrayList<Ditician_Bean> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(ASK_FOR_DIETITIAN_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getDiticianModelParse(result);
		}
		return userModel;
	}

	/**
	 * The getter parses this value with getContactJohnModelParse.
	 */
	public static void setContactDoctorData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(CONTACT_DOCTOR_DATA, val).commit();
	}

	/**
	 * Returns null for a missing or empty entry, otherwise a Contact_John_Bean list.
	 */
	public static ArrayList<Contact_John_Bean> getContactDoctorData(
			Context context) {
		ArrayList<Contact_John_Bean> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(CONTACT_DOCTOR_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getContactJohnModelParse(result);
		}
		return userModel;
	}

	/**
	 * Parsed with getMyjourneyModelParse, the same parser used for my-journey and user-surgery
	 * data.
	 */
	public static void setTimeLineGalleryData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(TIMELINE_GALLERY_DATA, val).commit();
	}

	/**
	 * This getter, getMyJourneyData and getUserSurgeryData share one parser, so a change to it
	 * changes the output of all three.
	 */
	public static ArrayList<MyJourney_bean> getTimeLineGalleryData(
			Context context) {
		ArrayList<MyJourney_bean> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(TIMELINE_GALLERY_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getMyjourneyModelParse(result);
		}
		return userModel;
	}

	/**
	 * Written under its own key, separate from the timeline gallery entry, although both are read
	 * by the same parser.
	 */
	public static void setMyJourneyData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(MY_JOURNEY_DATA, val).commit();
	}

	/**
	 * Returns null when nothing is cached, otherwise MyJourney_bean items parsed from the stored
	 * string.
	 */
	public static ArrayList<MyJourney_bean> getMyJourneyData(Context context) {
		ArrayList<MyJourney_bean> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(MY_JOURNEY_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getMyjourneyModelParse(result);
		}
		return userModel;
	}

	/**
	 * Stores the string unchanged. The getter does no parsing.
	 */
	public static void setVitaminSupplementData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(VITAMIN_SUPPLEMENT_DATA, val).commit();
	}

	/**
	 * Returns the raw text, or "" when absent, leaving interpretation to the caller.
	 */
	public static String getVitaminSupplementData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(VITAMIN_SUPPLEMENT_DATA, "");
		return result;
	}

	/**
	 * The getter parses this value with getMyjourneyModelParse, like the journey entries.
	 */
	public static void setUserSurgeryData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(USER_SURGERY_DATA, val).commit();
	}

	/**
	 * Returns null for a missing or empty entry, otherwise MyJourney_bean items.
	 */
	public static ArrayList<MyJourney_bean> getUserSurgeryData(
			Context context) {
		ArrayList<MyJourney_bean> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(USER_SURGERY_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getMyjourneyModelParse(result);
		}
		return userModel;
	}

	/**
	 * Stores the string unchanged under GRAPH_DATA.
	 */
	public static void setGraphData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(GRAPH_DATA, val).commit();
	}

	/**
	 * Returns the raw string, or "" when absent.
	 */
	public static String getGraphData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(GRAPH_DATA, "");
		return result;
	}

	/**
	 * The getter parses this value with getLeaderBoardToday.
	 */
	public static void setLeaderBoardData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(LEADERBOARD_DATA, val).commit();
	}

	/**
	 * Returns null when nothing is cached, otherwise LeaderBoardTodayBean items.
	 */
	public static ArrayList<LeaderBoardTodayBean> getLeaderBoardData(
			Context context) {
		ArrayList<LeaderBoardTodayBean> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(LEADERBOARD_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getLeaderBoardToday(result);
		}
		return userModel;
	}

	/**
	 * The getter parses this value with getUserBoardToday.
	 */
	public static void setUserBoardData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(USERBOARD_DATA, val).commit();
	}

	/**
	 * Returns null for a missing or empty entry, otherwise UserBoardTodayBean items.
	 */
	public static ArrayList<UserBoardTodayBean> getUserBoardData(
			Context context) {
		ArrayList<UserBoardTodayBean> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(USERBOARD_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			ParseInterface commonMethodPars = new AldaLorParser();
			userModel = commonMethodPars.getUserBoardToday(result);
		}
		return userModel;
	}

	/**
	 * Stores the string unchanged.
	 */
	public static void setQuoteData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(QUOTE_DATA, val).commit();
	}

	/**
	 * Returns the raw string, or "" when nothing has been written.
	 */
	public static String getQuoteData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(QUOTE_DATA, "");
		return result;
	}

	/**
	 * Writes under the "ChartData" key.
	 */
	public static void setChartData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(CHART_DATA, val).commit();
	}

	/**
	 * Returns the raw string, or "" when absent.
	 */
	public static String getChartData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(CHART_DATA, "");
		return result;
	}

	/**
	 * The only getter that parses through a static method on SelectProductBrandFragment instead of
	 * ParseInterface, so this helper depends on that fragment class. It returns null when nothing
	 * is cached.
	 */
	public static ArrayList<ProductModalData> getProductBrandData(
			Context context) {
		ArrayList<ProductModalData> userModel = null;
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		String result = sp.getString(Product_Brand_DATA, "");
		if (!result.equalsIgnoreCase(EMPTY_STRING)) {
			userModel = SelectProductBrandFragment.getProductBrandsModelParse(result);
		}
		return userModel;
	}

	/**
	 * The getter passes the stored value straight to the fragment's static parser, so it must be
	 * in that parser's format.
	 */
	public static void setProductBrandData(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(
				BARI_SHARED_PREFERENCE, context.MODE_PRIVATE);
		sp.edit().putString(Product_Brand_DATA, val).commit();
	}
	

}
