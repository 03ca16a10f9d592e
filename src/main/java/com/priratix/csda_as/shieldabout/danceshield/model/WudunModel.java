/*
 * Holds the points value and continuity-days string. SearchPresenter.SearchWudun fills them by
 * having Gson map the response fields by name.
 */
package com.priratix.csda_as.shieldabout.danceshield.model;

public class WudunModel {

    private int points;
    private String continuityDays;


    public String getContinuityDays() {
        return continuityDays;
    }

    public void setContinuityDays(String continuityDays) {
        this.continuityDays = continuityDays;
    }


    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }


}
