package com.galtaLia.objModel;

/**
 * One of the clinic's events that the app reminds the user of: date "MM-dd-yyyy", time "h:mm a".
 */
public class LocalEventBean {

    private String id = "";
    private String title = "";
    private String date = "";
    private String time = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
