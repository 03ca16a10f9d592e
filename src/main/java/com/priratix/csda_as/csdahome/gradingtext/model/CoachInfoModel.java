/*
 * Holds one person's grading-exam sign-up details as ten string fields, with a no-argument
 * constructor and a positional one. The same ten fields appear in EnrollParamModel and
 * GradeEnrollParamModel, but in a different constructor order.
 */
package com.priratix.csda_as.csdahome.gradingtext.model;

public class CoachInfoModel {
    private String telNo;//电话号码
    private String userSex;//用户性别
    private String realName;//真实名字
    private String classCardNo;//考级证书编号
    private String singupDance;//报名舞种
    /**
     * Like the fields above, every field is a plain String with no format checks; setters store
     * whatever they are given, including null.
     */
    private String idCard;
    private String orgName;
    /**
     * Stored as a String, the same way the list screen passes notice ids as intent extras.
     */
    private String noticeId;
    private String singupType;
    private String singupLevel;
    /**
     * Leaves every field null until the setters run.
     */
    public CoachInfoModel(){}
    /**
     * Parameters follow field declaration order, starting with telNo. EnrollParamModel and
     * GradeEnrollParamModel start with classCardNo instead. Because all ten are Strings, swapped
     * arguments still compile, so copying values between these classes needs care.
     */
    public CoachInfoModel(String telNo, String userSex, String realName,
                          String classCardNo, String singupDance, String idCard,
                          String orgName, String noticeId, String singupType,
                          String singupLevel) {
        this.telNo = telNo;
        this.userSex = userSex;
        this.realName = realName;
        this.classCardNo = classCardNo;
        this.singupDance = singupDance;
        this.idCard = idCard;
        this.orgName = orgName;
        this.noticeId = noticeId;
        this.singupType = singupType;
        this.singupLevel = singupLevel;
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getClassCardNo() {
        return classCardNo;
    }

    public void setClassCardNo(String classCardNo) {
        this.classCardNo = classCardNo;
    }

    public String getSingupDance() {
        return singupDance;
    }

    public void setSingupDance(String singupDance) {
        this.singupDance = singupDance;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getSingupType() {
        return singupType;
    }

    public void setSingupType(String singupType) {
        this.singupType = singupType;
    }

    public String getSingupLevel() {
        return singupLevel;
    }

    public void setSingupLevel(String singupLevel) {
        this.singupLevel = singupLevel;
    }
}
