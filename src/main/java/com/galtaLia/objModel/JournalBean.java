/*
 * Holds one journal entry's id, message, image, hunger and happy counts and date as strings, plus
 * an editable flag.
 */
package com.galtaLia.objModel;

/**
 * One journal entry. The id is the row id as a string, and hungerCount and happyCount hold
 * integer strings.
 */
public class JournalBean {

    /**
     * The string fields start as null until set.
     */
    private String id;
    private String message;
    private String image;
    /**
     * The counts are strings, so callers must parse them to do arithmetic, and a non-integer value
     * fails only at that point.
     */
    private String hungerCount;
    private String happyCount;
    private String date;
    /**
     * editable starts false; nothing in this class ties it to the other fields.
     */
    private boolean editable = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHungerCount() {
        return hungerCount;
    }

    public void setHungerCount(String hungerCount) {
        this.hungerCount = hungerCount;
    }

    public String getHappyCount() {
        return happyCount;
    }

    public void setHappyCount(String happyCount) {
        this.happyCount = happyCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
