/*
 * Holds one alarm row as three strings; VitaminTable.getVitaminAlarmData fills it and
 * insertAlarmsData reads it. alarmId stays a String even though the alarm_id column is INTEGER, so
 * a non-numeric value would be stored as text.
 */
package com.example.barivitaminapp.modal;

/**
 * One scheduled alarm: reminder id, alarm request code and the "hh:mm aa" time.
 */
public class AlarmDataModal {

    private String rem_Id;
    private String alarmId;
    private String alarmTime;

    public String getRem_Id() {
        return rem_Id;
    }

    public void setRem_Id(String rem_Id) {
        this.rem_Id = rem_Id;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }
}
