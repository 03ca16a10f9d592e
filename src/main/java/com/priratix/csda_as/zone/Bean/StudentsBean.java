/*
 * A list row whose constructor fills only icon, id and nickName. telNo and mainPhoto can be set
 * afterwards. fansCount and realName have no setter and no constructor slot, so they stay null
 * unless the fields are filled directly.
 */
package com.priratix.csda_as.zone.Bean;

/**
 * A row of an organisation's student list or of a user's follow list.
 */
public class StudentsBean {
    private String icon;
    private String id;
    private String nickName;
    private String fansCount;
    private String telNo;
    private String realName;
    private String mainPhoto;

    public StudentsBean(String icon, String id, String nickName) {
        this.icon = icon;
        this.id = id;
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getMainPhoto() {
        return mainPhoto;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }
}
