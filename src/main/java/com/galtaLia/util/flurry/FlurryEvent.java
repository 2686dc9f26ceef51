/*
 * Gathers string constants, each holding the text label for one screen, section or user action of
 * the app. The class has no methods or state, so other code can only read these fields. Most
 * labels end in "Information", and a "Detail" label such as View_Recipes often sits beside a plain
 * page label such as Recipes_Page. Every field is a compile-time constant string, so its value is
 * copied into the compiled code of each caller, and changing a text means recompiling the code
 * that reads it.
 */
package com.galtaLia.util.flurry;

public class FlurryEvent {


    public static final String List_Ask_Our_Counselor = "Ask Our Counselor Information";
    public static final String List_Patient_Stories = "Patient Stories Information";

    /**
     * Detail labels in this group pair with page labels further down, such as View_Recipes with
     * Recipes_Page. Each text is written out in full rather than built from its partner.
     */
    public static final String View_Our_Team = "Our Team Information";
    public static final String View_profile_page = "Our Team Profile Information";
    public static final String View_Vitamins_Supplements = "Vitamins & Supplements Detail Information";
    public static final String View_Recipes = "Recipes Detail Information";
    public static final String View_Faq = "FAQ Detail Information";
    public static final String View_Ask_A_Dietitian = "Ask A Dietitian Information";
    public static final String ViewMyJourney = "My Journey Information";
    public static final String ViewBeforeAfter = "Before And After Detail Information";
    /**
     * The wording differs from its partner DischargeInstructionsPage, with "Paperwork" here and
     * "Instructions" there, so the two cannot be matched by dropping the word Detail.
     */
    public static final String ViewDischargeInstructions = "Discharge Paperwork Detail Information";
    public static final String ViewWeightLossSurgery  = "Weight Loss Surgery Detail Information";
    /**
     * Spacing also differs from PeriOperativeDietPage: "Pre - Op" here, "Pre-Op" there.
     */
    public static final String ViewPeriOperativeDiet = "Pre - Op Diet Detail Information";

    //bottom menu
    public static final String Our_website= "Our Website Information";
    public static final String Vitamins_SupplementsPage = "Vitamins & Supplements Information";
    public static final String Ask_A_Question_from_Dietitian = "Ask A Question From Dietitian Information";
    public static final String Contact_Us = "Contact Us Information";
    public static final String PLEASE_CONATCT_ME = "Please Contact Me Information";

    //Quote Data
    public static final String Click_Yes_to_Event ="Click Yes Event Information";

    //Bottom Menu
    public static final String FoodLog_page = "Food Log Information";
    public static final String Log_Weight_Page = "Weigh Me Information";
    public static final String Log_exercise_page = "exercise log Information";
    public static final String Click_Tick_Water_page = "Add Water Information";
    public static final String Log_Water_page = "Water Log Information";



    //Timeline
    public static final String Message_section = "Message Information";
    public static final String Invitation_section = "Invitation Information";
    public static final String Timeline_Add_Picture = "Timeline Add Picture Information";
    public static final String Where_are_you_in_your_journey_Update_in_Timeline = "Where are you in your journey Update in Timeline Information";
    public static final String Timeline_Page = "Timeline Information";

    //Nutrition Tracker
    public static final String Recipes_Page = "Recipes Information";
    public static final String PeriOperativeDietPage = "Pre-Op Diet Information";
    public static final String  BeforeAfterPage = "Before & After Information";
    public static final String  DischargeInstructionsPage = "Discharge Instructions Information";
    public static final String WeightLossSurgeryPage = "Weight Loss Surgery Information";

    //Jouney
    public static final String Faq_Page = "FAQ Information";

    //journey Page
    public static final String CONSIDERING_SURGERY_INFO = "Considering Surgery Information";
    public static final String Video_resouces = "Video Resources Information";
    public static final String SEMINAR_INFO = "Person Seminar Information Information";
    public static final String ONLINE_SEMINAR_INFO = "Online Seminar Information";

    //calender

    public static final String  Info_seminar ="Info Seminar Information";
    /**
     * The leading space is part of the value, so this is a different string from "Calender
     * Information" without it.
     */
    public static final String Calender_View_Page = " Calender Information";

    //contact
    public static final String Contact_Us_Ask_me_question = "Ask A Question Information";

    //getMap
    public static final String MapPage ="Map Information";

    //mainMenu
    public static final String AboutUsPage ="About Us Information";

    /**
     * The double space between the words is part of the value.
     */
    public static final String  exercise_page="exercise  Information";
    /**
     * Unlike most labels this one has no "Information" suffix; RSVP_TO_SEMINARS and
     * Appointment_Requests below also lack it.
     */
    public static final String journal_first = "Journal Page";

    /**
     * Starts with a space, which stays part of the label.
     */
    public static final String  make_entry_exercise_page=" Add Entry in exercise Information";

    //seminar mail
    public static final String RSVP_TO_SEMINARS = "RSVP To Seminars";

    //share with friend
    public static final  String  Share_with_friend_Page = "Share With A Friend Information";

    //Step_chalng_info
    public static final String  Step_chalng_info = "Step Challenge Information";

    //Fitbit
    public static final String Leaderboard_fitbit = "Leaderbaord Information";
    public static final String Userboard_fitbit= "User Board Information";

    // appointment
    public static final String REQUEST_Appointment_Submit = "Request Appointment Submit Information";
    //Weigh me Chart
    public  static final String Weigh_me_chart_information = "Weigh Me Chart Information";
    /**
     * The chart and graph labels are separate values from Log_Weight_Page, which reads "Weigh Me
     * Information".
     */
    public  static final String Weigh_me_Graph_information = "Weigh Me Graph Information";

    public static final String Appointment_Requests = "Appointment Requests";

    /**
     * This label and the next end in "Browse" instead of "Information".
     */
    public static final String SUPPORT_GROUP_SECTION = "Support Group Section Browse";
    public static final String Nutrition_Tracker_Browse = "Nutrition Tracker Section Browse";
}
