package com.galtaLia.webService;

import com.galtaLia.objModel.NT_FoodBean;
import com.galtaLia.util.AppConstants;

import java.io.File;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts each call to AppConstants.BASE_URL + the method's name as form fields. The field names
 * follow what the screens really pass (the clinic id "42" goes as clinic_id, a menu or content
 * id as menu_id), not always the parameter names of the interface. Every method returns the reply
 * text, or "" when the request fails.
 */
public class CommonPostMethodBarriapp implements PostMethodInterface {

	/** Posts name/value pairs as application/x-www-form-urlencoded (UTF-8). */
	private String post(String endpoint, String... namesAndValues) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
				if (form.length() > 0) {
					form.append('&');
				}
				String value = namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1];
				form.append(URLEncoder.encode(namesAndValues[i], "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
			return ServerCommunication.post(AppConstants.BASE_URL + endpoint, "application/x-www-form-urlencoded; charset=UTF-8", form.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			return "";
		}
	}

	// Called as allReadyExistgetUser("42", email, device token, "android").
	public String allReadyExistgetUser(String first_name, String last_name, String email, String password) {
		return post("allReadyExistgetUser", "clinic_id", first_name, "email", last_name, "device_token", email, "device_type", password);
	}

	public String receips(String user_id) {
		return post("receips", "clinic_id", user_id);
	}

	public String preOfDietNewPost(String user_id) {
		return post("preOfDietNewPost", "clinic_id", user_id);
	}

	// Called as DisCharge("42", menu id, user id).
	public String DisCharge(String token, String userId, String id) {
		return post("DisCharge", "clinic_id", token, "menu_id", userId, "user_id", id);
	}

	// Called as socialWorker("42", menu id).
	public String socialWorker(String token, String userId) {
		return post("socialWorker", "clinic_id", token, "menu_id", userId);
	}

	// Called as surgeons("42").
	public String surgeons(String user_id) {
		return post("surgeons", "clinic_id", user_id);
	}

	public String surdery_details(String token, String userId, String id, String dateSelected) {
		return post("surdery_details", "token", token, "userId", userId, "id", id, "dateSelected", dateSelected);
	}

	// Called as discharge_content_check(check id, content id, "0"/"1", user id, "42").
	public String discharge_content_check(String token, String userId, String id, String dateSelected, String foodArray) {
		return post("discharge_content_check", "check_id", token, "content_id", userId, "check", id, "user_id", dateSelected, "clinic_id", foodArray);
	}

	public String ditician(String user_id) {
		return post("ditician", "clinic_id", user_id);
	}

	public String dischargeNewPost(String user_id) {
		return post("dischargeNewPost", "clinic_id", user_id);
	}

	public String bariatric(String user_id) {
		return post("bariatric", "clinic_id", user_id);
	}

	public String mainMenu(String token, String user_id) {
		return post("mainMenu", "clinic_id", token, "user_id", user_id);
	}

	// Called as supportGroup("42", content id).
	public String supportGroup(String token, String user_id) {
		return post("supportGroup", "clinic_id", token, "menu_id", user_id);
	}

	// Called as calendar("42", month-year such as "3-2025"), like localNotification.
	public String calendar(String token, String user_id) {
		return post("calendar", "clinic_id", token, "month_year", user_id);
	}

	public String map(String user_id) {
		return post("map", "clinic_id", user_id);
	}

	public String contact_john(String user_id) {
		return post("contact_john", "clinic_id", user_id);
	}

	public String invitation(String token, String user_id, String method_id) {
		return post("invitation", "token", token, "user_id", user_id, "method_id", method_id);
	}

	public String nut_FoodUpload(NT_FoodBean lFoodBean) {
		if (lFoodBean == null) {
			return "";
		}
		return post("nut_FoodUpload", "id", lFoodBean.getId(), "item_id", lFoodBean.getItem_id(), "item_name", lFoodBean.getItem_name(), "meal_type", lFoodBean.getMeal_type(),
				"date", lFoodBean.getDate(), "calories", lFoodBean.getCalories(), "protein", lFoodBean.getProtein(), "carbs", lFoodBean.getCarbs(), "fat", lFoodBean.getFat());
	}

	public String nut_UPCFoodSearch(String lUPCString, int lOffset) {
		return post("nut_UPCFoodSearch", "lUPCString", lUPCString, "lOffset", String.valueOf(lOffset));
	}

	public String nut_FoodSearch(String lFoodString, int lOffset) {
		return post("nut_FoodSearch", "lFoodString", lFoodString, "lOffset", String.valueOf(lOffset));
	}

	public String nut_FoodServing(String fatSecretFoodID, NT_FoodBean food) {
		return post("nut_FoodServing", "fatSecretFoodID", fatSecretFoodID);
	}

	public String nut_WaterUpload(String lUserID, String lWaterAmount) {
		return post("nut_WaterUpload", "lUserID", lUserID, "lWaterAmount", lWaterAmount);
	}

	public String nut_shareData(File lFile, String lUserID) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("lUserID", lUserID == null ? "" : lUserID);
		return ServerCommunication.postFile(AppConstants.BASE_URL + "nut_shareData", fields, "lFile", lFile);
	}

	// Called as registerUser("42", first name, last name, email, phone, start weight, target
	// weight, journey stage, "android", device token, contact-me flag).
	public String registerUser(String first_name, String last_name, String email, String password, String address, String city, String state, String user_zip, String user_contact, String born_on, String user_social_type) {
		return post("registerUser", "clinic_id", first_name, "first_name", last_name, "last_name", email, "email", password, "phone", address,
				"start_weight", city, "target_weight", state, "journey_stage", user_zip, "device_type", user_contact, "device_token", born_on, "contact_me", user_social_type);
	}

	// Called as beforeAndAfter("42", menu id).
	public String beforeAndAfter(String user_id, String uTokenTime) {
		return post("beforeAndAfter", "clinic_id", user_id, "menu_id", uTokenTime);
	}

	public String Quote_Data(String userId) {
		return post("Quote_Data", "clinic_id", userId);
	}

	// Called as weigh_me("42", user id, weight, date as MM-dd-yyyy).
	public String weigh_me(String token, String user_id, String weight, String dateSelected) {
		return post("weigh_me", "clinic_id", token, "user_id", user_id, "weight", weight, "dateSelected", dateSelected);
	}

	public String graph_show(String token, String user_id) {
		return post("graph_show", "clinic_id", token, "user_id", user_id);
	}

	// Called as new_graph_show(user id, range such as "1 Month" or "All").
	public String new_graph_show(String token, String user_id) {
		return post("new_graph_show", "user_id", token, "range", user_id);
	}

	public String myJourney(String user_id) {
		return post("myJourney", "user_id", user_id);
	}

	public String requestPassword(String token, String method_id) {
		return post("requestPassword", "token", token, "method_id", method_id);
	}

	// Called as edit_profile(first name, last name, email, phone, start weight, target weight,
	// surgery type, surgery date, "", user id, "42"): the names registerUser sends the same values under.
	public String edit_profile(String first_name, String last_name, String address, String city, String state, String user_zip, String user_contact, String born_on, String born_on_m, String user_id, String token) {
		return post("edit_profile", "first_name", first_name, "last_name", last_name, "email", address, "phone", city, "start_weight", state, "target_weight", user_zip,
				"surgery_type", user_contact, "surgery_date", born_on, "born_on_m", born_on_m, "user_id", user_id, "clinic_id", token);
	}

	// Called as localNotification("42", month-year such as "3-2025").
	public String localNotification(String token, String user_id) {
		return post("localNotification", "clinic_id", token, "month_year", user_id);
	}

	public String seminarEmail(String user_id, String event_id) {
		return post("seminarEmail", "user_id", user_id, "event_id", event_id);
	}

	// Called as seminarEmail_galtalia("42", user id).
	public String seminarEmail_galtalia(String user_id, String event_id) {
		return post("seminarEmail_galtalia", "clinic_id", user_id, "user_id", event_id);
	}

	public String autoLoginForPN(String token, String method_id, String method_id_deviceId) {
		return post("autoLoginForPN", "token", token, "method_id", method_id, "method_id_deviceId", method_id_deviceId);
	}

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
		return post("product_brand_list");
	}

	// Called as product_list(brand id).
	public String product_list(String user_id) {
		return post("product_list", "brand_id", user_id);
	}

	public String newbieTodoList() {
		return post("newbieTodoList");
	}

	public String appointment(String user_id, String token, String type_of_surgery, String phone, String email, String filter_date, String best_time) {
		return post("appointment", "user_id", user_id, "token", token, "type_of_surgery", type_of_surgery, "phone", phone, "email", email,
				"filter_date", filter_date, "best_time", best_time);
	}

	// Called as supportGroupForAddloin("42", email).
	public String supportGroupForAddloin(String token, String user_id) {
		return post("supportGroupForAddloin", "clinic_id", token, "email", user_id);
	}
}
