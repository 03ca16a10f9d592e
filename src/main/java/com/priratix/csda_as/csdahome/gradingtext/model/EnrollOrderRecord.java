package com.priratix.csda_as.csdahome.gradingtext.model;

/**
 * Flat record of sixteen string fields describing one enrollment order: station, payment order,
 * sign-up choices and the applicant, with getters and setters for each.
 */
public class EnrollOrderRecord {
    /**
     * Kept as a String, so any arithmetic needs the caller to parse it first.
     */
    private String amount;
    private String classCardNo;
    /**
     * The station id and name are stored separately; nothing here keeps them consistent with each
     * other.
     */
    private String examStationId;
    private String examStationName;
    private String id;
    private String orgName;
    /**
     * The payment order id and type are independent strings with no link enforced between them.
     */
    private String payOrderId;
    private String payOrderType;
    private String realName;
    /**
     * singupDance and singupDanceValue are two separate fields; setting one does not update the
     * other.
     */
    private String singupDance;
    private String singupDanceValue;
    private String telNo;
    /**
     * The two level fields are filled independently, and either may be null.
     */
    private String typeLevel1;
    private String typeLevel2;
    /**
     * Kept alongside realName as a separate field.
     */
    private String userName;
    private String userSex;
    /**
     * All sixteen fields stay null until set.
     */
    public EnrollOrderRecord(){}
    /**
     * Parameters are in alphabetical order, which here matches field declaration order. Every one
     * is a String, so swapped arguments compile without error.
     */
    public EnrollOrderRecord(String amount, String classCardNo,
                             String examStationId, String examStationName,
                             String id, String orgName, String payOrderId,
                             String payOrderType, String realName,
                             String singupDance, String singupDanceValue,
                             String telNo, String typeLevel1, String typeLevel2,
                             String userName, String userSex) {
        this.amount = amount;
        this.classCardNo = classCardNo;
        this.examStationId = examStationId;
        this.examStationName = examStationName;
        this.id = id;
        this.orgName = orgName;
        this.payOrderId = payOrderId;
        this.payOrderType = payOrderType;
        this.realName = realName;
        this.singupDance = singupDance;
        this.singupDanceValue = singupDanceValue;
        this.telNo = telNo;
        this.typeLevel1 = typeLevel1;
        this.typeLevel2 = typeLevel2;
        this.userName = userName;
        this.userSex = userSex;
    }

    /**
     * Getters return the stored reference unchanged, with no defaults for null.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getClassCardNo() {
        return classCardNo;
    }

    public void setClassCardNo(String classCardNo) {
        this.classCardNo = classCardNo;
    }

    public String getExamStationId() {
        return examStationId;
    }

    public void setExamStationId(String examStationId) {
        this.examStationId = examStationId;
    }

    public String getExamStationName() {
        return examStationName;
    }

    public void setExamStationName(String examStationName) {
        this.examStationName = examStationName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getPayOrderType() {
        return payOrderType;
    }

    public void setPayOrderType(String payOrderType) {
        this.payOrderType = payOrderType;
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

    public String getSingupDanceValue() {
        return singupDanceValue;
    }

    public void setSingupDanceValue(String singupDanceValue) {
        this.singupDanceValue = singupDanceValue;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getTypeLevel1() {
        return typeLevel1;
    }

    public void setTypeLevel1(String typeLevel1) {
        this.typeLevel1 = typeLevel1;
    }

    public String getTypeLevel2() {
        return typeLevel2;
    }

    public void setTypeLevel2(String typeLevel2) {
        this.typeLevel2 = typeLevel2;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
