/*
 * Holds the profile values to be saved, one field per form entry. Every field is a String, age,
 * height and weight included, so each value goes out as the text it was given, without any parsing
 * or range check. A field that is never set stays null. With Gson's default settings a null field
 * is left out of the serialized body, so an unset field is absent rather than sent empty.
 */
package com.priratix.csda_as.member.personhome.bean;

/** Body of HTTP_POST_SAVEUSERINFO (Gson). */
public class SaveUserInfo {

    private String nickName;
    private String sex;
    private String age;
    private String danceYear;
    /**
     * Takes an id, not a display name; orgId below works the same way.
     */
    private String cityId;
    private String orgId;
    private String height;
    private String weight;
    private String strongPoint;
    private String personalSign;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDanceYear() {
        return danceYear;
    }

    public void setDanceYear(String danceYear) {
        this.danceYear = danceYear;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStrongPoint() {
        return strongPoint;
    }

    public void setStrongPoint(String strongPoint) {
        this.strongPoint = strongPoint;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }
}
