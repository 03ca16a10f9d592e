/*
 * Holds one exam registration as fourteen String fields, each with a getter and a setter. Because
 * the class implements Serializable, a whole registration can ride in an Intent or Bundle extra
 * from one screen to the next. There is no constructor that takes values, so an object starts with
 * every field null.
 */
package com.priratix.csda_as.member.bean;

import java.io.Serializable;

/** One exam registration (HTTP_GET_REGIST_LIST, HTTP_POST_REGIST_DETAIL). */
public class RegisterModel implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
     * removing a field changes it, and any stored serialized copy would then fail to read back.
     */
    private String id;
    private String examStationName;
    private String payOrderType;
    private String imgUrl;
    private String realName;
    private String userSex;
    /**
     * Held as a String, like idCard and classCardNo, so leading zeros and any non-digit characters
     * are kept exactly as received.
     */
    private String telNo;
    private String singupDance;
    private String singupType;
    private String singupTypeValue;
    private String singupLevel;
    private String classCardNo;
    private String orgName;
    private String idCard;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamStationName() {
        return examStationName;
    }

    public void setExamStationName(String examStationName) {
        this.examStationName = examStationName;
    }

    public String getPayOrderType() {
        return payOrderType;
    }

    public void setPayOrderType(String payOrderType) {
        this.payOrderType = payOrderType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getSingupDance() {
        return singupDance;
    }

    public void setSingupDance(String singupDance) {
        this.singupDance = singupDance;
    }

    public String getSingupType() {
        return singupType;
    }

    public void setSingupType(String singupType) {
        this.singupType = singupType;
    }

    public String getSingupTypeValue() {
        return singupTypeValue;
    }

    public void setSingupTypeValue(String singupTypeValue) {
        this.singupTypeValue = singupTypeValue;
    }

    public String getSingupLevel() {
        return singupLevel;
    }

    public void setSingupLevel(String singupLevel) {
        this.singupLevel = singupLevel;
    }

    public String getClassCardNo() {
        return classCardNo;
    }

    public void setClassCardNo(String classCardNo) {
        this.classCardNo = classCardNo;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
