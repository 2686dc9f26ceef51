/*
 * Holds one reminder time. setTime parses the text into hour, minute and am/pm, while
 * completeTime, alarmTime and uinqueID are kept exactly as given.
 */
package com.example.barivitaminapp.modal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One reminder time on one day, and the alarm set for it.
 */
public class TimeModelClass {

    /**
     * Matches one or two digits, a colon, two digits, optional spaces, then a run of non-space
     * characters that may be empty, so "9:05" matches with an empty am/pm.
     */
    private static final Pattern TIME_PATTERN = Pattern.compile("(\\d{1,2}):(\\d{2})\\s*(\\S*)");

    private String time;
    private String completeTime;
    private int hour;
    private int minute;
    private String ampm = "";
    private long alarmTime;
    private int uinqueID;

    public String getTime() {
        return time;
    }

    /**
     * Takes a "hh:mm a" time such as "08:30 PM" and splits it into hour, minute and am/pm. The
     * hour is kept as hh % 12 (0 to 11, the range of Calendar.HOUR), so 12:xx AM lands at
     * midnight and 12:xx PM at noon. A string that does not match leaves 0, 0 and "".
     */
    public void setTime(String time) {
        this.time = time;
        // The fields are reset first, so text that does not parse never keeps the values of an
        // earlier time.
        hour = 0;
        minute = 0;
        ampm = "";
        if (time == null) {
            return;
        }
        Matcher matcher = TIME_PATTERN.matcher(time.trim());
        // find is used, not matches, so text before the match or after the first non-space run is
        // ignored. The minute is not range-checked, so "10:75 PM" gives 75.
        if (matcher.find()) {
            // "08:30 PM" gives hour 8, minute 30 and "PM"; "12:15 PM" gives hour 0 with "PM".
            hour = Integer.parseInt(matcher.group(1)) % 12;
            minute = Integer.parseInt(matcher.group(2));
            ampm = matcher.group(3);
        }
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getAmpm() {
        return ampm;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getUinqueID() {
        return uinqueID;
    }

    public void setUinqueID(int uinqueID) {
        this.uinqueID = uinqueID;
    }
}
