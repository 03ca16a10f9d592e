package com.priratix.csda_as.shieldabout.danceshield.model;

import com.priratix.csda_as.talentcircle.model.UserInfoBean;

/**
 * One place of the shield ranking: the user and the shields held.
 */
public class TalentRankModel {
    private int points;
    private UserInfoBean user;

    public int getPoints() {
        return points;
    }

    public UserInfoBean getUser() {
        return user;
    }
}
