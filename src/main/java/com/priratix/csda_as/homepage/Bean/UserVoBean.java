/*
 * Plain data holder for one user's profile fields, read and written through matching getter and
 * setter pairs that apply no checks or conversions. The authentication fields, the icon fields,
 * the fan count and the attachment list are kept side by side, so a caller fills the object field
 * by field and reads the same values back.
 */
package com.priratix.csda_as.homepage.Bean;

import java.util.List;

/**
 * 用户的详细信息
 */
public class UserVoBean {

    private String authenHoner;
    /**
     * Stays 0 until setFansCount is called.
     */
    private int fansCount;
    private String icon;
    private String ifAuthen;
    private String nickName;
    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through getUserAttachs.
     */
    private List<String> userAttachs;
    private String userId;
    private String userName;
    private String viewIcon;

    public String getAuthenHoner() {
        return authenHoner;
    }

    public void setAuthenHoner(String authenHoner) {
        this.authenHoner = authenHoner;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIfAuthen() {
        return ifAuthen;
    }

    public void setIfAuthen(String ifAuthen) {
        this.ifAuthen = ifAuthen;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<String> getUserAttachs() {
        return userAttachs;
    }

    public void setUserAttachs(List<String> userAttachs) {
        this.userAttachs = userAttachs;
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

    public String getViewIcon() {
        return viewIcon;
    }

    public void setViewIcon(String viewIcon) {
        this.viewIcon = viewIcon;
    }
}
