/*
 * Carries the nickname filter nested inside CoachQueryInfo.
 */
package com.priratix.find.Bean;

public class CoachqueryConditions {

    String nickName = " ";

    public CoachqueryConditions(String nickName){
        this.nickName = nickName;
    }
}
