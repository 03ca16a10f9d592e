/*
 * Carries the same ten sign-up fields as EnrollParamModel, with the same alphabetical constructor
 * order, but without the certificate, image and personal-detail fields.
 */
package com.priratix.csda_as.csdahome.gradingtext.model;

public class GradeEnrollParamModel {
    private String classCardNo;
    private String idCard;
    private String noticeId;
    private String orgName;
    private String realName;
    private String singupDance;
    private String singupLevel;
    private String singupType;
    private String telNo;
    /**
     * Like the other fields, it is stored as given; setters do no validation and accept null.
     */
    private String userSex;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * All ten fields stay null until set.
     */
    public GradeEnrollParamModel() {

    }

    /**
     * The argument order matches EnrollParamModel's constructor, so the same argument list builds
     * either class. CoachInfoModel's order differs, so values copied from it must be reordered.
     */
    public GradeEnrollParamModel(String classCardNo, String idCard, String noticeId, String orgName, String realName, String singupDance, String singupLevel, String singupType, String telNo, String userSex) {
        this.classCardNo = classCardNo;
        this.idCard = idCard;
        this.noticeId = noticeId;
        this.orgName = orgName;
        this.realName = realName;
        this.singupDance = singupDance;
        this.singupLevel = singupLevel;
        this.singupType = singupType;
        this.telNo = telNo;
        this.userSex = userSex;
    }

    public String getClassCardNo() {
        return classCardNo;
    }

    public void setClassCardNo(String classCardNo) {
        this.classCardNo = classCardNo;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSingupDance() {
        return singupDance;
    }

    public void setSingupDance(String singupDance) {
        this.singupDance = singupDance;
    }

    public String getSingupLevel() {
        return singupLevel;
    }

    public void setSingupLevel(String singupLevel) {
        this.singupLevel = singupLevel;
    }

    public String getSingupType() {
        return singupType;
    }

    public void setSingupType(String singupType) {
        this.singupType = singupType;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
