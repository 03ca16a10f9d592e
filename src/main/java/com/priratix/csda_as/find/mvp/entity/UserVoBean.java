/*
 * A plain data holder for a user's profile fields. Each value sits in a private field, with a
 * getter and setter that read or write it directly and check nothing, so any field stays null (or
 * 0 for fansCount) until it is set.
 */
package com.priratix.csda_as.find.mvp.entity;

import java.util.List;

public class UserVoBean {

    private String authenHoner;
    private int fansCount; //粉丝数
    private String icon; //头像
    /**
     * Held as a String, not a boolean, and the bean places no limit on its value.
     */
    private String ifAuthen;
    private String nickName; //别名
    /**
     * The setter stores the list reference it receives and the getter returns that same reference,
     * so a change made through either side shows up in the bean.
     */
    private List<String> userAttachs;
    private String userId; //id
    private String userName; //姓名
    private String viewIcon; //大头像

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
