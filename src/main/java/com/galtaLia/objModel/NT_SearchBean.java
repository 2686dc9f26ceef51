/*
 * Holds one searched food's item id and name, its nf_date and repeatCount, all as strings with
 * getters and setters.
 */
package com.galtaLia.objModel;

/**
 * One searched food as kept in SEARCH_TABLE.
 */
public class NT_SearchBean {

    private String item_id;
    private String item_name;
    private String nf_date;
    /**
     * repeatCount starts null and is a string, so it must be parsed before it can be compared or
     * incremented.
     */
    private String repeatCount;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getNf_date() {
        return nf_date;
    }

    public void setNf_date(String nf_date) {
        this.nf_date = nf_date;
    }

    public String getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(String repeatCount) {
        this.repeatCount = repeatCount;
    }
}
