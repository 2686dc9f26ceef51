/*
 * Holds one selectable day of a reminder's repeat list. checked starts false and changes only
 * through setChecked; day and dayId stay null until they are set.
 */
package com.example.barivitaminapp.modal;

/**
 * One row of the repeat-days list: label, day id ("Mon" ... "Sun") and tick.
 */
public class RepeatDaysModal {

    private String day;
    private String dayId;
    private boolean checked = false;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDayId() {
        return dayId;
    }

    public void setDayId(String dayId) {
        this.dayId = dayId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
