/*
 * Holds the title, date and time of one calendar event as plain strings with getters and setters;
 * LocalEventBean adds an id.
 */
package com.galtaLia.objModel;

/**
 * One event of the clinic's calendar. The strings start as "" rather than null.
 */
public class Calendar_Bean {
    /**
     * Setters accept null, which replaces the "" start value.
     */
    private String title = "";
    private String date = "";
    private String time = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
