/*
 * Holds one coach's id, avatar link, sex, names and a map of labelled entries. CoachAdapter reads
 * every value here except id and realName.
 */
package com.priratix.find.Bean;

import java.util.HashMap;

public class CoachInfo {
    String id, image_url, name, sex, realName;
    /**
     * Each key carries one leading character that CoachAdapter strips before display, and the
     * value is appended right after the rest of the key.
     */
    HashMap<String, String> info;

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * The constructor takes sex before name, unlike the field list. Both are Strings, so swapped
     * arguments still compile.
     */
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
