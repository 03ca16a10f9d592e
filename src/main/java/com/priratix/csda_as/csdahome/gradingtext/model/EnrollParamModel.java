/*
 * Collects the data submitted for a grading-exam sign-up. The ten core fields are set through a
 * positional constructor or setters. A further eight fields hold the certificate type, image
 * addresses and personal details, and those eight are set only through setters.
 */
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
     * Every field starts null, including the eight declared further down.
     */
    public EnrollParamModel() {

    }

    /**
     * Parameters are in alphabetical order, the same as GradeEnrollParamModel and unlike
     * CoachInfoModel. This constructor does not touch certType, the thumbnails, address, email,
     * national or birthdayDay, so they stay null unless their setters are called.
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

    /** PASSPORT or IDCARD. */
    private String certType;
    /** The two pictures of the ID (or household register, or passport) and the photo: their addresses. */
    private String thumbnail;
    /**
     * Like thumbnail, the second and third images are stored as address strings, each with its own
     * getter and setter.
     */
    private String thumbnail2;
    private String thumbnail3;
    /**
     * address, email, national and birthdayDay have setters but no getters, so code outside this
     * class can write them but not read them back.
     */
    private String address;
    private String email;
    private String national;
    private String birthdayDay;

    /**
     * Returns whatever was set; the setter below stores any string, so values other than the two
     * in the field comment are not rejected.
     */
    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail2() {
        return thumbnail2;
    }

    public void setThumbnail2(String thumbnail2) {
        this.thumbnail2 = thumbnail2;
    }

    public String getThumbnail3() {
        return thumbnail3;
    }

    public void setThumbnail3(String thumbnail3) {
        this.thumbnail3 = thumbnail3;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNational(String national) {
        this.national = national;
    }

    /**
     * Stored as a plain String with no date format check.
     */
    public void setBirthdayDay(String birthdayDay) {
        this.birthdayDay = birthdayDay;
    }
}
