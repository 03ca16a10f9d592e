package com.priratix.csda_as.csdahome.gradingtext.model;

/*
*考级报名需要提交的信息
*/
public class EnrollParamModel {
    private String classCardNo;//考级证号
    private String idCard;//用户身份证号
    private String noticeId;//考试通知id
    private String orgName;//机构名称
    private String realName;//用户姓名
    private String singupDance;//报班舞种
    private String singupLevel;//考试级别
    private String singupType;//报班类型
    private String telNo;//用户电话号码
    private String userSex;//报名用户性别


    /**
     * A no-argument constructor allows reflective creation. The fields can then be set one by one.
     */
    public EnrollParamModel() {

    }

    /**
     * The parameters are in alphabetical field order, unlike CoachInfoModel's. All are Strings, so
     * an argument in the wrong position still compiles.
     */
    public EnrollParamModel(String classCardNo, String idCard, String noticeId,
                            String orgName, String realName, String singupDance,
                            String singupLevel, String singupType, String telNo,
                            String userSex) {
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

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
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
