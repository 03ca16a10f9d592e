/*
 * Carries one talent's fields through plain getters and setters. They are filled either through
 * the five-field constructor or one setter at a time.
 */
package com.priratix.csda_as.discover.models;

/**
 * 达人：用户id、用户名、昵称、头像、粉丝数, and the main photo that heads the talent's circle page
 */
public class TalentModel {
    private String userId;
    private String userName;
    private String nickName;
    private String icon;
    /**
     * The fan count is text, so parse it before comparing or adding counts.
     */
    private String fansCount;
    /**
     * The five-field constructor leaves this out, so it stays null until setMainPhoto is called.
     */
    private String mainPhoto;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public TalentModel() {
    }

    /**
     * The arguments go in the order id, user name, nickname, icon, fans. All are strings, so
     * swapped arguments still compile.
     */
    public TalentModel(String userId, String userName, String nickName, String icon, String fansCount) {
        this.userId = userId;
        this.userName = userName;
        this.nickName = nickName;
        this.icon = icon;
        this.fansCount = fansCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getMainPhoto() {
        return mainPhoto;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }
}
