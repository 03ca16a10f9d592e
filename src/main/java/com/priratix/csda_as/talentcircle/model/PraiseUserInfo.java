package com.priratix.csda_as.talentcircle.model;

/**
 * One entry of a post's praise list.
 */
public class PraiseUserInfo {
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
