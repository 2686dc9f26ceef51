/*
 * Holds one weight entry's weight and month as strings, with getters and setters; both start null.
 */
package com.galtaLia.objModel;

/**
 * One weight entry: the weight and its date, both as the server sent them.
 */
public class Graph_Bean {

    private String weight;
    private String month;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
