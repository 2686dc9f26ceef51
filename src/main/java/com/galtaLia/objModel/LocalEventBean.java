/*
 * Adds an id, starting as "", to the title, date and time inherited from Calendar_Bean.
 */
package com.galtaLia.objModel;

/**
 * One of the clinic's events that the app reminds the user of: date "MM-dd-yyyy", time "h:mm a".
 */
public class LocalEventBean extends Calendar_Bean {

    private String id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
