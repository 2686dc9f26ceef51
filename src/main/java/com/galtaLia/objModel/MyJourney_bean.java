/*
 * Holds one journey entry's date and weight, plus the user's start and target weights and surgery
 * type and date, all strings starting as "", with getters and setters.
 */
package com.galtaLia.objModel;

/**
 * One dated weight of the user's journey (the first is the starting weight), with the user's
 * starting and target weights and surgery, which every entry of one reply repeats.
 */
public class MyJourney_bean {

    private String date = "";
    /**
     * The weight is kept as text as received; TimeLineGallery formats it with
     * MyJourneyScreenFirst.pounds before showing it.
     */
    private String weight = "";
    /**
     * Because every entry of a reply repeats these four, reading them from any one entry, such as
     * the first, gives the user's values.
     */
    private String start_weight = "";
    private String target_weight = "";
    private String surgery_type = "";
    private String surgery_date = "";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStart_weight() {
        return start_weight;
    }

    public void setStart_weight(String start_weight) {
        this.start_weight = start_weight;
    }

    public String getTarget_weight() {
        return target_weight;
    }

    public void setTarget_weight(String target_weight) {
        this.target_weight = target_weight;
    }

    public String getSurgery_type() {
        return surgery_type;
    }

    public void setSurgery_type(String surgery_type) {
        this.surgery_type = surgery_type;
    }

    public String getSurgery_date() {
        return surgery_date;
    }

    public void setSurgery_date(String surgery_date) {
        this.surgery_date = surgery_date;
    }
}
