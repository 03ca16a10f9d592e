/*
 * Holds the logged-in user's session in memory: login and refresh flags, token data and a flat set
 * of profile strings. setToken copies the token fields and setUser copies every profile field from
 * server JSON objects, and setUser also marks the session as logged in and refreshed. The
 * remaining setters and getters read or overwrite one field at a time. clear resets only the login
 * flag, leaving token and profile values in place.
 */
package com.priratix.csda_as.utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUserInfo {

    /**
     * False until setUser or setLogin(true) runs; clear sets it back to false.
     */
    private boolean isLogin = false;
    /**
     * Plain flag with default false, changed only by its setter.
     */
    private boolean need_Netrefresh;
    /**
     * Set to true by setUser, and otherwise changed only through setFreshen.
     */
    private boolean isFreshen = false;

    /**
     * Profile fields filled by setUser from JSON keys of the same names, except userid, which
     * comes from the key "id". Counts such as fansCount are kept as strings.
     */
    private String source;
    private String organizationName;
    private String organizationIcon;
    private String userCompetencyText;
    private String userCompetency;
    private String orgId;
    private String fouceCount;
    private String ifAuthen;
    private String fansCount;
    private String userid;
    private String identityType;
    private String name;
    private String userAuthenType;
    private String realName;
    private String nickName;
    private String sex;
    private String idCard;
    private String telNo;
    private String icon;
    private String origin;
    private String birthdayDay;
    private String mainPhoto;
    private String address;
    private String email;
    private String qq;
    private String job;
    private String userType;
    private String authenHoner;
    private String areaName;
    private String age;
    private String userAuthenTypeId;
    private String userAuthenCardType;

    /**
     * longToken, createDate and tokenUsedDays start as null and are filled by setToken. clientId
     * is not part of setToken and changes only through setClientId.
     */
    private String longToken = null;
    private String clientId = null;
    private String createDate = null;
    private String tokenUsedDays = null;
    /**
     * Also filled by setUser; userCompetencysMap keeps whatever string getString returned for that
     * key.
     */
    private String merberFeeDueTime;
    private String userCompetencysMap;

    /**
     * This field is a primitive, so it reads false until setUser reads it with getBoolean or its
     * setter runs.
     */
    private boolean merberFeePayed;

    public boolean isNeed_Netrefresh() {
        return need_Netrefresh;
    }

    public void setNeed_Netrefresh(boolean need_Netrefresh) {
        this.need_Netrefresh = need_Netrefresh;
    }


    /**
     * Lets callers flip the login flag without calling setUser; setLogin(false) has the same
     * effect as clear.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * Changes only longToken, unlike setToken, which also replaces createDate and tokenUsedDays.
     */
    public void setLongToken(String longToken) {
        this.longToken = longToken;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isFreshen() {
        return isFreshen;
    }

    public void setFreshen(boolean freshen) {
        isFreshen = freshen;
    }

    public boolean isLogin() {
        return this.isLogin;
    }

    /**
     * Each key must be present or getString throws JSONException. Fields assigned before the
     * failing key keep their new values, and clientId is left untouched.
     */
    public void setToken(JSONObject token) throws JSONException {
        this.longToken = token.getString("longToken");
        this.createDate = token.getString("createDate");
        this.tokenUsedDays = token.getString("tokenUsedDays");

    }

    /**
     * The two flags are set before any key is read. A JSONException from a missing key therefore
     * leaves isLogin and isFreshen true with only part of the profile copied.
     */
    public void setUser(JSONObject user) throws JSONException {

        this.isFreshen = true;
        this.isLogin = true;
        this.orgId = user.getString("orgId");
        this.identityType = user.getString("identityType");
        this.mainPhoto = user.getString("mainPhoto");
        this.userid = user.getString("id");
        this.telNo = user.getString("telNo");
        this.nickName = user.getString("nickName");
        this.name = user.getString("name");
        this.source = user.getString("source");
        this.userType = user.getString("userType");
        this.realName = user.getString("realName");
        this.sex = user.getString("sex");
        this.idCard = user.getString("idCard");
        this.job = user.getString("job");
        this.age = user.getString("age");
        this.icon = user.getString("icon");
        this.origin = user.getString("origin");
        this.birthdayDay = user.getString("birthdayDay");
        this.authenHoner=user.getString("authenHoner");
        this.qq = user.getString("qq");
        this.fansCount = user.getString("fansCount");
        this.fouceCount = user.getString("fouceCount");
        this.email = user.getString("email");
        this.address = user.getString("address");
        this.ifAuthen = user.getString("ifAuthen");
        // merberFeePayed is the only field read as a boolean, and a value getBoolean cannot treat
        // as one throws JSONException.
        this.merberFeePayed = user.getBoolean("merberFeePayed");
        this.merberFeeDueTime = user.getString("merberFeeDueTime");
        this.userCompetencysMap = user.getString("userCompetencysMap");
        this.areaName = user.getString("areaName");
        this.organizationName = user.getString("organizationName");
        // optString is the one lenient read, so a missing organizationIcon yields a fallback value
        // instead of throwing.
        this.organizationIcon = user.optString("organizationIcon");
        this.userCompetencyText = user.getString("userCompetencyText");
        this.userCompetency = user.getString("userCompetency");
        this.userAuthenCardType = user.getString("userAuthenCardType");
        this.userAuthenTypeId = user.getString("userAuthenTypeId");
        this.userAuthenType = user.getString("userAuthenType");
        // Logs the organization and area at error level, which happens only after every key above
        // was read without an exception.
        Log.e("setUser", "用户机构：" + organizationName + "，用户的省份:" + areaName);
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBirthdayDay(String birthdayDay) {
        this.birthdayDay = birthdayDay;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMerberFeeDueTime(String merberFeeDueTime) {
        this.merberFeeDueTime = merberFeeDueTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * Alias for setOrganizationName; both write the organizationName field.
     */
    public void setOrgName(String orgName) {
        setOrganizationName(orgName);
    }

    public String getOrganizationIcon() {
        return organizationIcon;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public void setTokenUsedDays(String tokenUsedDays) {
        this.tokenUsedDays = tokenUsedDays;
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

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getUserAuthenCardType() {
        return userAuthenCardType;
    }

    public void setUserAuthenCardType(String userAuthenCardType) {
        this.userAuthenCardType = userAuthenCardType;
    }

    public String getUserAuthenTypeId() {
        return userAuthenTypeId;
    }

    public void setUserAuthenTypeId(String userAuthenTypeId) {
        this.userAuthenTypeId = userAuthenTypeId;
    }

    public String getUserAuthenType() {
        return userAuthenType;
    }

    public void setUserAuthenType(String userAuthenType) {
        this.userAuthenType = userAuthenType;
    }

    public String getAuthenHoner() {
        return authenHoner;
    }

    public void setAuthenHoner(String authenHoner) {
        this.authenHoner = authenHoner;
    }

    public String getIfAuthen() {
        return ifAuthen;
    }

    public void setIfAuthen(String ifAuthen) {
        this.ifAuthen = ifAuthen;
    }

    public String getMainPhoto() {
        return mainPhoto;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }

    public String getFouceCount() {
        return fouceCount;
    }

    public void setFouceCount(String fouceCount) {
        this.fouceCount = fouceCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setUserCompetencysMap(String userCompetencysMap) {
        this.userCompetencysMap = userCompetencysMap;
    }

    public void setUserCompetencyText(String userCompetencyText) {
        this.userCompetencyText = userCompetencyText;
    }

    public void setUserCompetency(String userCompetency) {
        this.userCompetency = userCompetency;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setJob(String job) {
        this.job = job;
    }

    /**
     * Only the login flag is reset. Token data, profile fields and the freshen flag keep their
     * values, so the getters still return the previous user's data after clear.
     */
    public void clear() {
        this.isLogin = false;
    }


    public String getUserCompetency() {
        return userCompetency;
    }

    public String getUserCompetencyText() {
        return userCompetencyText;
    }


    /**
     * clientId is independent of setToken and setUser, and only this setter changes it.
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getLongToken() {
        return longToken;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Returns the string as read in setToken; no conversion to a number happens here.
     */
    public String getTokenUsedDays() {
        return tokenUsedDays;
    }

    public String getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getUserType() {
        return userType;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getJob() {
        return job;
    }

    public String getTelNo() {
        return telNo;
    }

    public String getAge() {
        return age;
    }

    public String getIcon() {
        return icon;
    }

    public String getOrigin() {
        return origin;
    }

    public String getBirthdayDay() {
        return birthdayDay;
    }

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public boolean isMerberFeePayed() {
        return merberFeePayed;
    }

    public void setMerberFeePayed(boolean merberFeePayed) {
        this.merberFeePayed = merberFeePayed;
    }

    public String getMerberFeeDueTime() {
        return merberFeeDueTime;
    }

    /**
     * Returns the text stored by setUser or setUserCompetencysMap, not a parsed map.
     */
    public String getUserCompetencysMap() {
        return userCompetencysMap;
    }
}
