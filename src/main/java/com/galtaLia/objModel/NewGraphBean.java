/*
 * Holds one graph point for a patient: a date string plus x and y values, all as text. The fields
 * are set through setters after the implicit no-argument constructor.
 */
package com.galtaLia.objModel;

public class NewGraphBean {

    /**
     * Every field stays null until its setter runs, since no constructor or initialiser assigns
     * it.
     */
    private String patientID;
    private String dateMonthYear;
    private String xAxisValue;
    private String yAxisPoint;

    public String getyAxisPoint() {
        return yAxisPoint;
    }

    public void setyAxisPoint(String yAxisPoint) {
        this.yAxisPoint = yAxisPoint;
    }

    public String getxAxisValue() {
        return xAxisValue;
    }

    public void setxAxisValue(String xAxisValue) {
        this.xAxisValue = xAxisValue;
    }

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public String getDateMonthYear() {
        return dateMonthYear;
    }

    public void setDateMonthYear(String dateMonthYear) {
        this.dateMonthYear = dateMonthYear;
    }
}
