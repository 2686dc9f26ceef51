/*
 * Describes one reminder time row: an id, the time text and an icon string, plus a flag for
 * whether the row is already saved.
 */
package com.example.barivitaminapp.modal;

/**
 * One time row of a reminder, e.g. "08:00 AM". For a saved row timeId holds the alarm ids
 * joined with commas.
 */
public class ReminderTimerModal {

    private String timeId;
    private String time;
    private String icon;
    private boolean savedTime = false;

    /**
     * Leaves all three strings null and savedTime false.
     */
    public ReminderTimerModal() {
    }

    /**
     * savedTime is not an argument and starts false, so a row built from stored data needs
     * setSavedTime(true) to count as saved.
     */
    public ReminderTimerModal(String timeId, String time, String icon) {
        this.timeId = timeId;
        this.time = time;
        this.icon = icon;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSavedTime() {
        return savedTime;
    }

    public void setSavedTime(boolean savedTime) {
        this.savedTime = savedTime;
    }
}
