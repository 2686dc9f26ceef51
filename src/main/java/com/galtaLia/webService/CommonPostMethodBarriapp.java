/*
 * Builds one form POST per server method. Each public method names its endpoint and pairs its
 * field names with its arguments, and post url-encodes them and hands the bytes to
 * ServerCommunication.post. The exception is nut_shareData, which sends multipart through
 * ServerCommunication.postFile. Nothing is kept between calls, and AppConstants.BASE_URL is read
 * on every request, so a change to it takes effect on the next call. Callers parse the returned
 * text with AldaLorParser.
 */
package com.galtaLia.webService;

import com.galtaLia.objModel.NT_FoodBean;
import com.galtaLia.util.AppConstants;

import java.io.File;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts each call to AppConstants.BASE_URL + the method's name as form fields, each parameter
 * under the field name it is named after (the clinic id "42" goes as clinic_id, a menu or content
 * id as menu_id). Every method returns the reply text, or "" when the request fails.
 */
public class CommonPostMethodBarriapp implements PostMethodInterface {

	/** Posts name/value pairs as application/x-www-form-urlencoded (UTF-8). */
	private String post(String endpoint, String... namesAndValues) {
		try {
			StringBuilder form = new StringBuilder();
			// Arguments are read as name, value pairs. A trailing name with no value is dropped,
			// and no arguments at all give an empty body.
			for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
				// The '&' goes only between pairs, so the body never starts or ends with one.
				if (form.length() > 0) {
					form.append('&');
				}
				// A null value is sent as an empty field. For example, a null user_id gives
				// "user_id=".
				String value = namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1];
				// URLEncoder encodes a space as '+', so "1 Month" goes out as "range=1+Month".
				form.append(URLEncoder.encode(namesAndValues[i], "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
			// ServerCommunication.post already returns "" on network or HTTP failure. The catch
			// here only covers encoding errors.
			return ServerCommunication.post(AppConstants.BASE_URL + endpoint, "application/x-www-form-urlencoded; charset=UTF-8", form.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			return "";
		}
	}

	public String allReadyExistgetUser(String clinic_id, String email, String device_token, String device_type) {
		// Sends the device token and type together with the email, under the field names given
		// here.
		return post("allReadyExistgetUser", "clinic_id", clinic_id, "email", email, "device_token", device_token, "device_type", device_type);
	}

	public String receips(String clinic_id) {
		return post("receips", "clinic_id", clinic_id);
	}

	public String preOfDietNewPost(String clinic_id) {
		return post("preOfDietNewPost", "clinic_id", clinic_id);
	}

	public String DisCharge(String clinic_id, String menu_id, String user_id) {
		return post("DisCharge", "clinic_id", clinic_id, "menu_id", menu_id, "user_id", user_id);
	}

	public String socialWorker(String clinic_id, String menu_id) {
		return post("socialWorker", "clinic_id", clinic_id, "menu_id", menu_id);
	}

	public String surgeons(String clinic_id) {
		return post("surgeons", "clinic_id", clinic_id);
	}

	/**
	 * Field names here are camelCase, such as userId and dateSelected, unlike the snake_case
	 * fields of most methods.
	 */
	public String surdery_details(String token, String userId, String id, String dateSelected) {
		return post("surdery_details", "token", token, "userId", userId, "id", id, "dateSelected", dateSelected);
	}

	// check is "0" or "1".
	public String discharge_content_check(String check_id, String content_id, String check, String user_id, String clinic_id) {
		// check_id and content_id are sent alongside check, so the server knows which item
		// changed.
		return post("discharge_content_check", "check_id", check_id, "content_id", content_id, "check", check, "user_id", user_id, "clinic_id", clinic_id);
	}

	public String ditician(String clinic_id) {
		return post("ditician", "clinic_id", clinic_id);
	}

	public String dischargeNewPost(String clinic_id) {
		return post("dischargeNewPost", "clinic_id", clinic_id);
	}

	public String bariatric(String clinic_id) {
		return post("bariatric", "clinic_id", clinic_id);
	}

	public String mainMenu(String clinic_id, String user_id) {
		return post("mainMenu", "clinic_id", clinic_id, "user_id", user_id);
	}

	public String supportGroup(String clinic_id, String menu_id) {
		return post("supportGroup", "clinic_id", clinic_id, "menu_id", menu_id);
	}

	// month_year such as "3-2025", like localNotification.
	public String calendar(String clinic_id, String month_year) {
		return post("calendar", "clinic_id", clinic_id, "month_year", month_year);
	}

	public String map(String clinic_id) {
		return post("map", "clinic_id", clinic_id);
	}

	public String contact_john(String clinic_id) {
		return post("contact_john", "clinic_id", clinic_id);
	}

	public String invitation(String token, String user_id, String method_id) {
		return post("invitation", "token", token, "user_id", user_id, "method_id", method_id);
	}

	public String nut_FoodUpload(NT_FoodBean lFoodBean) {
		// A null bean returns "" without making any request.
		if (lFoodBean == null) {
			return "";
		}
		// Every bean getter is sent as its own field. Null values become empty fields.
		return post("nut_FoodUpload", "id", lFoodBean.getId(), "item_id", lFoodBean.getItem_id(), "item_name", lFoodBean.getItem_name(), "meal_type", lFoodBean.getMeal_type(),
				"date", lFoodBean.getDate(), "calories", lFoodBean.getCalories(), "protein", lFoodBean.getProtein(), "carbs", lFoodBean.getCarbs(), "fat", lFoodBean.getFat());
	}

	public String nut_UPCFoodSearch(String lUPCString, int lOffset) {
		// The offset goes as decimal text, so 20 becomes "lOffset=20".
		return post("nut_UPCFoodSearch", "lUPCString", lUPCString, "lOffset", String.valueOf(lOffset));
	}

	public String nut_FoodSearch(String lFoodString, int lOffset) {
		return post("nut_FoodSearch", "lFoodString", lFoodString, "lOffset", String.valueOf(lOffset));
	}

	public String nut_FoodServing(String fatSecretFoodID, NT_FoodBean food) {
		// Only the id is posted. Nothing from the food bean goes into the request.
		return post("nut_FoodServing", "fatSecretFoodID", fatSecretFoodID);
	}

	public String nut_WaterUpload(String lUserID, String lWaterAmount) {
		return post("nut_WaterUpload", "lUserID", lUserID, "lWaterAmount", lWaterAmount);
	}

	public String nut_shareData(File lFile, String lUserID) {
		// LinkedHashMap keeps the parts in the order they were put.
		Map<String, String> fields = new LinkedHashMap<String, String>();
		// A null user id is sent as an empty part, not left out.
		fields.put("lUserID", lUserID == null ? "" : lUserID);
		// Unlike the other methods, this posts multipart through postFile, with the file in the
		// part named lFile.
		return ServerCommunication.postFile(AppConstants.BASE_URL + "nut_shareData", fields, "lFile", lFile);
	}

	public String registerUser(String clinic_id, String first_name, String last_name, String email, String phone, String start_weight, String target_weight, String journey_stage, String device_type, String device_token, String contact_me) {
		// Eleven fields in one request. Their order in the body follows the order of the
		// arguments.
		return post("registerUser", "clinic_id", clinic_id, "first_name", first_name, "last_name", last_name, "email", email, "phone", phone,
				"start_weight", start_weight, "target_weight", target_weight, "journey_stage", journey_stage, "device_type", device_type, "device_token", device_token, "contact_me", contact_me);
	}

	public String beforeAndAfter(String clinic_id, String menu_id) {
		return post("beforeAndAfter", "clinic_id", clinic_id, "menu_id", menu_id);
	}

	public String Quote_Data(String clinic_id) {
		return post("Quote_Data", "clinic_id", clinic_id);
	}

	// dateSelected as MM-dd-yyyy.
	public String weigh_me(String clinic_id, String user_id, String weight, String dateSelected) {
		return post("weigh_me", "clinic_id", clinic_id, "user_id", user_id, "weight", weight, "dateSelected", dateSelected);
	}

	public String graph_show(String clinic_id, String user_id) {
		return post("graph_show", "clinic_id", clinic_id, "user_id", user_id);
	}

	// range such as "1 Month" or "All".
	public String new_graph_show(String user_id, String range) {
		return post("new_graph_show", "user_id", user_id, "range", range);
	}

	public String myJourney(String user_id) {
		return post("myJourney", "user_id", user_id);
	}

	public String requestPassword(String token, String method_id) {
		return post("requestPassword", "token", token, "method_id", method_id);
	}

	// The same field names registerUser sends these values under; born_on_m is sent as "".
	public String edit_profile(String first_name, String last_name, String email, String phone, String start_weight, String target_weight, String surgery_type, String surgery_date, String born_on_m, String user_id, String clinic_id) {
		// This overload sends the weight and surgery fields to the edit_profile endpoint.
		return post("edit_profile", "first_name", first_name, "last_name", last_name, "email", email, "phone", phone, "start_weight", start_weight, "target_weight", target_weight,
				"surgery_type", surgery_type, "surgery_date", surgery_date, "born_on_m", born_on_m, "user_id", user_id, "clinic_id", clinic_id);
	}

	// month_year such as "3-2025".
	public String localNotification(String clinic_id, String month_year) {
		return post("localNotification", "clinic_id", clinic_id, "month_year", month_year);
	}

	public String seminarEmail(String user_id, String event_id) {
		return post("seminarEmail", "user_id", user_id, "event_id", event_id);
	}

	public String seminarEmail_galtalia(String clinic_id, String user_id) {
		return post("seminarEmail_galtalia", "clinic_id", clinic_id, "user_id", user_id);
	}

	public String autoLoginForPN(String token, String method_id, String method_id_deviceId) {
		return post("autoLoginForPN", "token", token, "method_id", method_id, "method_id_deviceId", method_id_deviceId);
	}

	/**
	 * This overload posts to the same edit_profile endpoint with a different field set: address,
	 * state, user_zip, user_contact, born_on, token and gender.
	 */
	public String edit_profile(String first_name, String last_name, String address, String city, String state, String user_zip, String user_contact, String born_on, String born_on_m, String user_id, String token, String gender) {
		return post("edit_profile", "first_name", first_name, "last_name", last_name, "address", address, "city", city, "state", state, "user_zip", user_zip,
				"user_contact", user_contact, "born_on", born_on, "born_on_m", born_on_m, "user_id", user_id, "token", token, "gender", gender);
	}

	public String leader_board_today(String token) {
		return post("leader_board_today", "token", token);
	}

	public String leader_board_weekly(String token) {
		return post("leader_board_weekly", "token", token);
	}

	public String user_board(String token, String user_id) {
		return post("user_board", "token", token, "user_id", user_id);
	}

	public String leader_board_monthly(String token) {
		return post("leader_board_monthly", "token", token);
	}

	public String leader_board_yesterday(String token) {
		return post("leader_board_yesterday", "token", token);
	}

	public String user_board_today(String token, String user_id) {
		return post("user_board_today", "token", token, "user_id", user_id);
	}

	public String user_board_monthly(String token, String user_id) {
		return post("user_board_monthly", "token", token, "user_id", user_id);
	}

	public String user_board_weekly(String token, String user_id) {
		return post("user_board_weekly", "token", token, "user_id", user_id);
	}

	public String product_brand_list() {
		// Called with no pairs, so the POST body is empty.
		return post("product_brand_list");
	}

	public String product_list(String brand_id) {
		return post("product_list", "brand_id", brand_id);
	}

	public String newbieTodoList() {
		return post("newbieTodoList");
	}

	public String appointment(String user_id, String token, String type_of_surgery, String phone, String email, String filter_date, String best_time) {
		// filter_date and best_time are passed through as given. No format is enforced here.
		return post("appointment", "user_id", user_id, "token", token, "type_of_surgery", type_of_surgery, "phone", phone, "email", email,
				"filter_date", filter_date, "best_time", best_time);
	}

	public String supportGroupForAddloin(String clinic_id, String email) {
		// Posts the email together with the clinic id.
		return post("supportGroupForAddloin", "clinic_id", clinic_id, "email", email);
	}
}
