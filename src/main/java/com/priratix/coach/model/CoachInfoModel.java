/*
 * Plain data holder for one coach's registration details: ten String fields, each read and written
 * through its own getter and setter with no checks, so any field may hold null or an empty string.
 * It can be built empty and filled by setters, or filled in one call by the ten-argument
 * constructor.
 */
package com.priratix.coach.model;

public class CoachInfoModel {
    private String telNo;// 电话号码
    private String userSex; // 性别
    private String realName; // 姓名
    private String classCardNo; // 证书编号
    private String singupDance; // 舞种类型
    private String idCard; // 身份证号码
    private String orgName; // 教练所属机构
    private String noticeId; // 考级ID
    private String singupType;// 报考者类型
    private String singupLevel; // 报考级别

    /**
     * Leaves every field null until its setter is called.
     */
    public CoachInfoModel() {
    }


    /**
     * Arguments are all Strings taken by position in field declaration order, so swapping two
     * compiles but stores each value in the wrong field; for example, passing realName before
     * userSex puts the name into userSex.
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

    /**
     * Stores the reference as given, with no trimming or validation; every setter below behaves
     * the same way.
     */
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
