/*
 * Holds a person's home page as text fields plus lists of pictures and videos. The class has only
 * getters, no setters or constructor, so the values get in by filling the fields directly. Being
 * Serializable lets the whole object go into an Intent extra or a Bundle.
 */
package com.priratix.csda_as.zone.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A person's home page (getUserMainInfo): profile, counts, pictures and videos.
 */
public class ResultModel_Person implements Serializable {
    private String nickName;
    private String personalSign;
    /**
     * Counts are kept as strings, so a caller must parse them before doing any arithmetic, and a
     * missing value is null, not zero.
     */
    private String fansCount;
    private String fouceCount;
    private String icon;
    private String mainPhoto;
    private String userCompetency;
    private String userCompetencyText;
    private String realName;
    private String sex;
    private String birthdayDay;
    private String danceYear;
    private String cityName;
    private String orgName;
    private String height;
    private String weight;
    private String measurements;
    private String strongPoint;
    /**
     * Null until filled; the getter hands out this list itself, so changes made through it show up
     * in this object.
     */
    private ArrayList<PictureInfo> userAtths;
    /**
     * Like userAtths, may be null and is returned without a copy.
     */
    private ArrayList<UserVedio> userVedio;

    public String getNickName() {
        return nickName;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getFouceCount() {
        return fouceCount;
    }

    public String getIcon() {
        return icon;
    }

    public String getMainPhoto() {
        return mainPhoto;
    }

    public String getUserCompetency() {
        return userCompetency;
    }

    public String getUserCompetencyText() {
        return userCompetencyText;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthdayDay() {
        return birthdayDay;
    }

    public String getDanceYear() {
        return danceYear;
    }

    public String getCityName() {
        return cityName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getMeasurements() {
        return measurements;
    }

    public String getStrongPoint() {
        return strongPoint;
    }

    public ArrayList<PictureInfo> getUserAtths() {
        return userAtths;
    }

    public ArrayList<UserVedio> getUserVedio() {
        return userVedio;
    }
}
