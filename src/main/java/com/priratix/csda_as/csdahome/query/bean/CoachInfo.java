/*
 * Holds one coach's data for display: id, image address, sex, name, real name and a
 * string-to-string map of further details. The constructor fills all six fields. Only image_url,
 * realName and info have setters, so id, sex and name keep their constructed values. getInfo
 * returns the stored map itself, so changes made through it show up in this object.
 */
package com.priratix.csda_as.csdahome.query.bean;

import java.util.HashMap;

/**
 * 教练对象
 */
public class CoachInfo {
    String id;
    String image_url;
    String sex;
    String name;
    String realName;
    HashMap<String, String> info;

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public CoachInfo(String id, String image_url, String sex, String name, String realName, HashMap<String, String> info) {
        this.id = id;
        this.image_url = image_url;
        this.sex = sex;
        this.name = name;
        this.realName = realName;
        this.info = info;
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
