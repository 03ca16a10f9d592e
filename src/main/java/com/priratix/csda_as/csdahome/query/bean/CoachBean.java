/*
 * Holds one coach's data: id, image URL, sex, name, real name, follow count and a string-to-string
 * map. Every field is set by the single constructor. Only the image URL, follow count, real name
 * and map can be changed afterwards, and the getters hand back the stored values directly.
 */
package com.priratix.csda_as.csdahome.query.Bean;

import java.util.HashMap;

public class CoachBean {
    String id;//教练id

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    String image_url;//教练图片url
    String sex;//性别
    String name;//姓名
    /**
     * Follow count; it is the only numeric field and has both a getter and a setter.
     */
    int focuscount;
    public int getFocuscount() {
        return focuscount;
    }

    public void setFocuscount(int focuscount) {
        this.focuscount = focuscount;
    }
    String realName;

    public String getRealName() {

        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Note the argument order: realName comes before focuscount, unlike the field order. The map
     * reference is stored as given, so later changes by the caller show through getInfo.
     */
    public CoachBean(String id,String image_url,String sex,String name,String realName,int focuscount,HashMap<String,String> info){
        this.id=id;
        this.image_url=image_url;
        this.sex=sex;
        this.name=name;
        this.focuscount=focuscount;
        this.realName =realName;
        this.info=info;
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

    /**
     * Free-form extra details; getInfo returns this same map instance, not a copy.
     */
    HashMap<String,String> info;
}
