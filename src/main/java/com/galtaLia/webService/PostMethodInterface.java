/*
 * Declares the app's web-service calls, one method per request, each returning its reply as a
 * String. Almost all arguments are Strings, so the compiler cannot catch two ids passed in swapped
 * order. The nutrition calls also take an NT_FoodBean, an int offset or a File.
 */
package com.galtaLia.webService;

import com.galtaLia.objModel.NT_FoodBean;

import java.io.File;

public interface PostMethodInterface {

    public String allReadyExistgetUser(String clinic_id, String email, String device_token, String device_type);

    public String receips(String clinic_id);

    public String preOfDietNewPost(String clinic_id);

    /**
     * DisCharge needs a user_id as well as the clinic and menu ids, unlike socialWorker and
     * beforeAndAfter, which take only the clinic and menu ids.
     */
    public String DisCharge(String clinic_id, String menu_id, String user_id);

    public String socialWorker(String clinic_id, String menu_id);

    public String surgeons(String clinic_id);

    public String surdery_details(String token, String userId, String id, String dateSelected);

    /**
     * All five arguments are Strings, including check, so the flag is passed as text rather than a
     * boolean.
     */
    public String discharge_content_check(String check_id, String content_id, String check, String user_id, String clinic_id);

    public String ditician(String clinic_id);

    public String dischargeNewPost(String clinic_id);

    public String bariatric(String clinic_id);

    /**
     * Most calls that carry the clinic id or a token put it before user_id. Check each signature,
     * because appointment places its token, and edit_profile the clinic id, later.
     */
    public String mainMenu(String clinic_id, String user_id);

    public String supportGroup(String clinic_id, String menu_id);

    public String calendar(String clinic_id, String month_year);

    public String map(String clinic_id);

    public String contact_john(String clinic_id);

    public String invitation(String token, String user_id, String method_id);

    public String   nut_FoodUpload(NT_FoodBean lFoodBean);

    /**
     * Both food searches share one shape, text plus an int offset, and differ only in whether the
     * text is a UPC code or a food name.
     */
    public String   nut_UPCFoodSearch(String   lUPCString, int   lOffset);

    public String   nut_FoodSearch(String   lFoodString, int   lOffset);

    /**
     * Unlike the other nutrition calls, this one takes both a string id and an NT_FoodBean.
     */
    public String nut_FoodServing(String   fatSecretFoodID, NT_FoodBean food);

    public String   nut_WaterUpload(String   lUserID, String   lWaterAmount);

    /**
     * This is the only method that takes a File, and the user id follows it.
     */
    public String    nut_shareData(File    lFile, String   lUserID);

    public String registerUser(String clinic_id, String first_name, String last_name, String email, String phone, String start_weight, String target_weight, String journey_stage, String device_type, String device_token, String contact_me);

    public String beforeAndAfter(String clinic_id, String menu_id);

    public String Quote_Data(String clinic_id);

    public String weigh_me(String clinic_id, String user_id, String weight, String dateSelected);

    public String graph_show(String clinic_id, String user_id);

    public String new_graph_show(String user_id, String range);

    public String myJourney(String user_id);

    public String requestPassword(String token, String method_id);

    /**
     * Overloaded by the edit_profile below: this form takes eleven Strings ending in clinic_id,
     * and the other takes twelve ending in token and gender. A call with eleven arguments
     * therefore binds here.
     */
    public String edit_profile(String first_name, String last_name, String email, String phone, String start_weight, String target_weight, String surgery_type, String surgery_date, String born_on_m, String user_id, String clinic_id);

    public String localNotification(String clinic_id, String month_year);

    public String seminarEmail(String user_id, String event_id);

    public String seminarEmail_galtalia(String clinic_id, String user_id);

    public String autoLoginForPN(String token, String method_id, String method_id_deviceId);

    public String edit_profile(String first_name, String last_name, String address, String city, String state, String user_zip, String user_contact, String born_on, String born_on_m, String user_id, String token, String gender);

    /**
     * Leader-board calls take only the token, while user_board calls add user_id. A period such as
     * weekly is chosen by the method name, not by an argument.
     */
    public String leader_board_today(String token);

    public String leader_board_weekly(String token);

    public String user_board(String token, String user_id);

    public String leader_board_monthly(String token);

    public String leader_board_yesterday(String token);

    public String user_board_today(String token, String user_id);

    public String user_board_monthly(String token, String user_id);

    public String user_board_weekly(String token, String user_id);

    /**
     * Takes no arguments, as does newbieTodoList.
     */
    public String product_brand_list();

    public String product_list(String brand_id);

    public String newbieTodoList();

    public String appointment(String user_id, String token, String type_of_surgery, String phone, String email, String filter_date, String best_time);

    public String supportGroupForAddloin(String clinic_id, String email);

}
