/*
 * Groups one day's reminder times as TimeModelClass objects, with a flag for whether the day's
 * alarm is on. alaramOn and day have only setters here. timeModelClasses stays null until
 * setTimeModelClasses is called, so code that reads getTimeModelClasses must handle null.
 */
package com.example.barivitaminapp.modal;

import java.util.ArrayList;

/**
 * One week day of a reminder with its times. position is the Calendar.DAY_OF_WEEK value
 * (Sunday = 1).
 */
public class DaysModelClass {

    private boolean alaramOn = false;
    private String day;
    private ArrayList<TimeModelClass> timeModelClasses;
    private int position;

    public void setAlaramOn(boolean alaramOn) {
        this.alaramOn = alaramOn;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public ArrayList<TimeModelClass> getTimeModelClasses() {
        return timeModelClasses;
    }

    public void setTimeModelClasses(ArrayList<TimeModelClass> timeModelClasses) {
        this.timeModelClasses = timeModelClasses;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
