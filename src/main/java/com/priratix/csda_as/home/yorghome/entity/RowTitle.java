package com.priratix.csda_as.home.yorghome.entity;

/**
 * The head of a schedule's day: its date and weekday.
 */
public class RowTitle {
    private String dateString;
    private String weekString;

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public String getWeekString() {
        return weekString;
    }

    public void setWeekString(String weekString) {
        this.weekString = weekString;
    }
}
