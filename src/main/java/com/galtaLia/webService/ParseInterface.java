/*
 * Declares parsers that turn a web-service response string into an ArrayList of results, one
 * method per kind of reply. Some return rows as String arrays, whose column layout is fixed only
 * by each implementation. Others return typed beans such as Surgeons_Bean or Map_Bean.
 * getLocalNotificationParse alone takes an Android Context alongside the response.
 */
package com.galtaLia.webService;

import android.content.Context;

import com.galtaLia.objModel.Calendar_Bean;
import com.galtaLia.objModel.Contact_John_Bean;
import com.galtaLia.objModel.Ditician_Bean;
import com.galtaLia.objModel.Graph_Bean;
import com.galtaLia.objModel.LeaderBoardTodayBean;
import com.galtaLia.objModel.LocalEventBean;
import com.galtaLia.objModel.Map_Bean;
import com.galtaLia.objModel.MyJourney_bean;
import com.galtaLia.objModel.Surgeons_Bean;
import com.galtaLia.objModel.UserBoardTodayBean;

import java.util.ArrayList;

public interface ParseInterface {

    /**
     * String-array results carry no field names, so callers must read columns by index in the
     * order the implementation fills them.
     */
    public ArrayList<String[]> getReceipsModelParse(String response);

    public ArrayList<String[]> getPreOpDietModelParse(String response);

    public ArrayList<String[]> getBeforeAfterRes(String response);

    public ArrayList<String[]> getDischargePaperModelParse(String response);

    public ArrayList<Ditician_Bean> getSocialWorkerModelParse(String response);

    /**
     * This is declared separately from getSurgeonsModelParse below, although both yield
     * Surgeons_Bean lists from a response string.
     */
    public ArrayList<Surgeons_Bean> getSurgeonsModelParseSurgeons(String response);

    public ArrayList<String[]> getBariatricModelParse(String response);

    public ArrayList<Ditician_Bean> getDiticianModelParse(String response);

    public ArrayList<Surgeons_Bean> getSurgeonsModelParse(String response);

    public ArrayList<String[]> getMainMenuModelParse(String response);

    public ArrayList<String[]> getWeighMeModelParse(String response);

    public ArrayList<MyJourney_bean> getMyjourneyModelParse(String response);

    public ArrayList<String[]> getInvitationModelParse(String response);

    public ArrayList<String[]> getRegistrationModelParse(String response);

    public ArrayList<Contact_John_Bean> getContactJohnModelParse(String response);


    public ArrayList<String[]> getEditProfileModelParse(String response);


    /**
     * Declaring context final here does not bind implementations, which may leave the modifier
     * off.
     */
    public ArrayList<LocalEventBean> getLocalNotificationParse(final Context context, String response);

    public ArrayList<Map_Bean> getMapModelParse(String response);

    public ArrayList<Calendar_Bean> getCalendarModelParse(String response);

    public ArrayList<LeaderBoardTodayBean> getLeaderBoardToday(String response);

    public ArrayList<String[]> getaddToJoin(String response);

    public ArrayList<Graph_Bean>getGraph(String response);

    public ArrayList<UserBoardTodayBean> getUserBoardToday(String response);

    public ArrayList<String[]> getAppointmentModelParse(String response);



}
