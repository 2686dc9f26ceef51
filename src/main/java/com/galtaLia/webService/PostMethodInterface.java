package com.galtaLia.webService;

import com.galtaLia.objModel.NT_FoodBean;

import java.io.File;

/**
 * Every method returns the reply as a String, the type the ParseInterface methods accept. Nearly
 * every parameter is a String too, so numbers such as weight or water amount travel as text, and
 * swapped arguments still compile.
 */
public interface PostMethodInterface {

    public String allReadyExistgetUser(String first_name, String last_name, String email, String password);

    public String receips(String user_id);

    public String preOfDietNewPost(String user_id);

    public String DisCharge(String token, String userId, String id);

    public String socialWorker(String token, String userId);

    public String surgeons(String user_id);

    public String surdery_details(String token, String userId, String id, String dateSelected);

    public String discharge_content_check(String token, String userId, String id, String dateSelected, String foodArray);

    public String ditician(String user_id);

    public String dischargeNewPost(String user_id);

    public String bariatric(String user_id);

    /**
     * Most calls that carry a token put it before user_id. Check each signature, because
     * appointment and edit_profile place it later.
     */
    public String mainMenu(String token, String user_id);

    public String supportGroup(String token, String user_id);

    public String calendar(String token, String user_id);

    public String map(String user_id);

    public String contact_john(String user_id);

    public String invitation(String token, String user_id, String method_id);

    public String   nut_FoodUpload(NT_FoodBean lFoodBean);

    public String   nut_UPCFoodSearch(String   lUPCString, int   lOffset);

    public String   nut_FoodSearch(String   lFoodString, int   lOffset);

    public String nut_FoodServing(String   fatSecretFoodID, NT_FoodBean food);

    public String   nut_WaterUpload(String   lUserID, String   lWaterAmount);

    /**
     * This is the only call taking a File; the others send text or an NT_FoodBean.
     */
    public String    nut_shareData(File    lFile, String   lUserID);

    public String registerUser(String first_name, String last_name, String email, String password, String address, String city, String state, String user_zip, String user_contact, String born_on, String user_social_type);

    public String beforeAndAfter(String user_id, String uTokenTime);

    public String Quote_Data(String userId);

    public String weigh_me(String token, String user_id, String weight, String dateSelected);

    public String graph_show(String token, String user_id);

    public String new_graph_show(String token, String user_id);

    public String myJourney(String user_id);

    public String requestPassword(String token, String method_id);

    /**
     * The edit_profile below overloads this one and adds gender at the end. Because the leading
     * parameters are identical, the overload chosen depends only on whether gender is passed.
     */
    public String edit_profile(String first_name, String last_name, String address, String city, String state, String user_zip, String user_contact, String born_on, String born_on_m, String user_id, String token);

    public String localNotification(String token, String user_id);

    public String seminarEmail(String user_id, String event_id);

    public String seminarEmail_galtalia(String user_id, String event_id);

    public String autoLoginForPN(String token, String method_id, String method_id_deviceId);

    public String edit_profile(String first_name, String last_name, String address, String city, String state, String user_zip, String user_contact, String born_on, String born_on_m, String user_id, String token, String gender);

    public String leader_board_today(String token);

    public String leader_board_weekly(String token);

    public String user_board(String token, String user_id);

    public String leader_board_monthly(String token);

    public String leader_board_yesterday(String token);

    public String user_board_today(String token, String user_id);

    public String user_board_monthly(String token, String user_id);

    public String user_board_weekly(String token, String user_id);

    public String product_brand_list();

    public String product_list(String user_id);

    public String newbieTodoList();

    /**
     * Here token comes second, after user_id, which is the reverse of most methods above.
     */
    public String appointment(String user_id, String token, String type_of_surgery, String phone, String email, String filter_date, String best_time);

    public String supportGroupForAddloin(String token, String user_id);

}
