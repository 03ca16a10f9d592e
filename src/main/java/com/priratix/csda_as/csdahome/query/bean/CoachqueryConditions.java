/*
 * Holds the nickname filter; the constructor replaces the single-space default.
 */
package com.priratix.csda_as.csdahome.query.bean;

public class CoachqueryConditions {
    String nickName = " ";

    public CoachqueryConditions(String nickName) {
        this.nickName = nickName;
    }
}
