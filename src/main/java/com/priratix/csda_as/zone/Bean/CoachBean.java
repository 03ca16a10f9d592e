/*
 * Plain holder for one coach shown as a row by CoachlistAdapter: avatar URL, display name,
 * follower count and a map of skills to ratings.
 */
package com.priratix.csda_as.zone.Bean;

import java.util.HashMap;

public class CoachBean {
    String id; //虚拟登录ID
    String image_url; //指导老师头像URL
    String sex; //指导老师性别
    String name;
    int focuscount;
    String realName;//真实姓名
    /**
     * Keys are skill labels and values their ratings; CoachlistAdapter drops each key's first
     * character and appends the value, so this map must be non-null and its keys non-empty.
     */
    HashMap<String, String> info; //擅长的技能

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * The argument order puts realName before focuscount, unlike the order of the fields above.
     */
    public CoachBean(String id, String image_url, String sex, String name, String realName, int focuscount, HashMap<String, String> info) {
        this.id = id;
        this.image_url = image_url;
        this.sex = sex;
        this.name = name;
        this.focuscount = focuscount;
        this.realName = realName;
        this.info = info;
    }

    public int getFocuscount() {
        return focuscount;
    }

    public void setFocuscount(int focuscount) {
        this.focuscount = focuscount;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getSex() {
        return sex;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, String> getInfo() {
        return info;
    }

    public void setInfo(HashMap<String, String> info) {
        this.info = info;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
