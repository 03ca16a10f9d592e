/*
 * Holds a sign-in result as two strings, a continuity day count and a points value, stored and
 * returned unparsed and without validation.
 */
package com.priratix.csda_as.shieldabout.signin.model;

public class SignInModel {
    private String continuityDays;
    private String points;

    public String getContinuityDays() {
        return continuityDays;
    }

    public void setContinuityDays(String continuityDays) {
        this.continuityDays = continuityDays;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
