/*
 * Holds a post author's profile. Being Serializable lets a whole instance travel as an intent
 * extra. Setters exist only for id, the names, icon and main photo, so a screen can build one by
 * hand; authenHoner, ifAuthen and fansCount come only from parsing.
 */
package com.priratix.csda_as.talentcircle.model;

import java.io.Serializable;

/**
 * A post's author as the server sends it (userInfo); passed between screens as an extra.
 */
public class UserInfoBean implements Serializable {
    private String id;
    private String name;
    private String nickName;
    private String realName;
    private String icon;
    private String mainPhoto;
    private String authenHoner;
    private int ifAuthen;
    /**
     * Stays 0 when the JSON lacks it or when a screen builds the object with setters; ifAuthen
     * likewise stays 0 and authenHoner null.
     */
    private int fansCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public String getMainPhoto() {
        return mainPhoto;
    }

    public String getAuthenHoner() {
        return authenHoner;
    }

    public int getIfAuthen() {
        return ifAuthen;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }
}
