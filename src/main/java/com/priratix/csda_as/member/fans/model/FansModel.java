/*
 * Holds a flat set of profile and relationship fields for one user record. Each field is private
 * and is reached only through a plain getter and setter pair with no validation, conversion or
 * side effects. No constructor is declared, so the implicit no-argument one yields an instance
 * whose reference fields are null and whose three int fields are 0 until set.
 */
package com.priratix.csda_as.member.fans.model;

/**
 * Instances are mutable and have no synchronization, so an instance shared across threads needs
 * outside locking. There are no equals or hashCode overrides, so two instances holding the same
 * values still compare unequal.
 */
public class FansModel {

    private String id;
    private String userType;
    private String orgId;
    private String telNo;
    /**
     * origin, sex, merberFeeDueTime and qq are typed Object, so whatever a setter receives is
     * stored as is. Callers of their getters must check or cast the runtime type themselves.
     */
    private Object origin;
    private Object sex;
    private String address;
    private String authenHoner;
    private String birthdayDay;
    private String nickName;
    /**
     * merberFeePayed, like ifAuthen and ifFansed, is a String rather than a boolean, so this class
     * enforces no set of allowed values and keeps any text, empty string or null.
     */
    private String merberFeePayed;
    private Object merberFeeDueTime;
    private String userCompetencysMap;
    /**
     * age is a primitive int, so it cannot be marked unknown: an unset age reads as 0, and
     * negative values are accepted.
     */
    private int age;
    private Object qq;
    private String job;
    private String userAuthenType;
    private  String userAuthenCardType;
    private String ifAuthen;
    private String userAuthenTypeId;
    private String userCompetencyText;
    private String areaName;
    private String organizationName;
    /**
     * fansCount and fouceCount are plain ints with no bounds checks, and nothing here keeps them
     * in step with any list of users.
     */
    private int fansCount;
    private int fouceCount;
    private String realName;
    private String icon;
    private String mainPhoto;
    private String ifFansed;
    private String name;
    private String userCompetency;
    private String idCard;
    private String identityType;
    private String email;
    private String source;

    /**
     * Returns the stored Object exactly as set: setSex(1) makes this return an autoboxed Integer,
     * while setSex("1") makes it return a String.
     */
    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getUserAuthenType() {
        return userAuthenType;
    }

    public void setUserAuthenType(String userAuthenType) {
        this.userAuthenType = userAuthenType;
    }

    public String getUserAuthenCardType() {
        return userAuthenCardType;
    }

    public void setUserAuthenCardType(String userAuthenCardType) {
        this.userAuthenCardType = userAuthenCardType;
    }

    public String getMerberFeePayed() {
        return merberFeePayed;
    }

    public void setMerberFeePayed(String merberFeePayed) {
        this.merberFeePayed = merberFeePayed;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBirthdayDay() {
        return birthdayDay;
    }

    public void setBirthdayDay(String birthdayDay) {
        this.birthdayDay = birthdayDay;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIfFansed() {
        return ifFansed;
    }

    public void setIfFansed(String ifFansed) {
        this.ifFansed = ifFansed;
    }

    /**
     * Returns 0 both for an age that was never set and for an explicit setAge(0); the two cases
     * cannot be told apart.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserAuthenTypeId() {
        return userAuthenTypeId;
    }

    public void setUserAuthenTypeId(String userAuthenTypeId) {
        this.userAuthenTypeId = userAuthenTypeId;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public Object getQq() {
        return qq;
    }

    public void setQq(Object qq) {
        this.qq = qq;
    }

    public String getAuthenHoner() {
        return authenHoner;
    }

    public void setAuthenHoner(String authenHoner) {
        this.authenHoner = authenHoner;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public int getFouceCount() {
        return fouceCount;
    }

    public void setFouceCount(int fouceCount) {
        this.fouceCount = fouceCount;
    }

    /**
     * Returns the same reference that was passed to setMerberFeeDueTime, so changing a mutable
     * value through it also changes what this model holds.
     */
    public Object getMerberFeeDueTime() {
        return merberFeeDueTime;
    }

    public void setMerberFeeDueTime(Object merberFeeDueTime) {
        this.merberFeeDueTime = merberFeeDueTime;
    }

    public Object getOrigin() {
        return origin;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getUserCompetencysMap() {
        return userCompetencysMap;
    }

    public void setUserCompetencysMap(String userCompetencysMap) {
        this.userCompetencysMap = userCompetencysMap;
    }

    public String getIfAuthen() {
        return ifAuthen;
    }

    public void setIfAuthen(String ifAuthen) {
        this.ifAuthen = ifAuthen;
    }

    public String getUserCompetencyText() {
        return userCompetencyText;
    }

    public void setUserCompetencyText(String userCompetencyText) {
        this.userCompetencyText = userCompetencyText;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMainPhoto() {
        return mainPhoto;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    /**
     * No format check is made; text that is not an email address is stored unchanged, and null
     * clears the field.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserCompetency() {
        return userCompetency;
    }

    public void setUserCompetency(String userCompetency) {
        this.userCompetency = userCompetency;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Overwrites realName unconditionally and leaves the separate name and nickName fields
     * untouched.
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

}
