/*
 * Holds the signed-in user's session token and profile fields, filled mostly from JSON objects
 * returned by the server. setToken copies three token fields, and setUser copies the profile and
 * marks the user both logged in and freshened. Individual setters can then change parts of the
 * profile one at a time. clear resets only the login flag and leaves every other field in place.
 */
package com.priratix.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUserInfo {
	/**
	 * Set true through setUser or setLogin, and set false only through setLogin or clear.
	 */
	private boolean isLogin = false;
	/**
	 * Set true by setUser; within this class, only setFreshen can set it back to false.
	 */
	private boolean isFreshen = false;
	/**
	 * Stays null until setToken or setLongToken assigns it; clientId is filled only through
	 * setClientId and never from JSON.
	 */
	private String longToken = null;
	private String clientId = null;
	private String createDate = null;
	private String tokenUsedDays = null;

	private String areaName = null;//区域中心名字
	private String organizationName = null;
	private String userCompetencyText = null;//登陆角色 
	private String userCompetency = null;//用户的角色Tag
	private String userid = null;
	private String name = null;
	private String source=null;
	private String userType=null;
	private String realName = null;
	private String nickName = null;
	private String sex = null;
	private String idCard = null;
	private String job = null;
	private String telNo = null;
	private String age = null;
	private String icon = null;
	private String origin = null;
	private String birthdayDay = null;
	private String qq = null;
	private String email = null;
	private String address = null;
	private String merberFeeDueTime = null;
	/**
	 * Kept as the raw string from the server; nothing here parses it.
	 */
	private String userCompetencysMap = null;
	/**
	 * Read with getBoolean in setUser, so the JSON value must be a boolean or the text true or
	 * false.
	 */
	private boolean merberFeePayed = false;	
	
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	public void setLongToken(String longToken) {
		this.longToken = longToken;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public boolean isFreshen() {
		return isFreshen;
	}
	public void setFreshen(boolean isFreshen) {
		this.isFreshen = isFreshen;
	}
	public boolean isLogin(){
		return isLogin;
	}
	/**
	 * getString throws JSONException when a key is missing, and any fields assigned before the
	 * failing key keep their new values.
	 */
	public void setToken(JSONObject token) throws JSONException {
		this.longToken = token.getString("longToken");
		this.createDate = token.getString("createDate");
		this.tokenUsedDays = token.getString("tokenUsedDays");
	}

	/**
	 * Every key listed is required, and a missing one throws JSONException midway, leaving earlier
	 * fields updated and later ones unchanged. Both flags are set before any key is read, so they
	 * are already true if such an exception occurs.
	 */
	public void setUser(JSONObject user) throws JSONException {
		isFreshen = true;
		this.isLogin = true;
		this.userid = user.getString("id");
		this.telNo = user.getString("telNo");
		this.nickName = user.getString("nickName");
		this.name = user.getString("name");
		this.source=user.getString("source");
		this.userType=user.getString("userType");
		this.realName=user.getString("realName");
		this.sex = user.getString("sex");
		this.idCard=user.getString("idCard");
		this.job=user.getString("job");
		this.age=user.getString("age");
		this.icon=user.getString("icon");
		this.origin=user.getString("origin");
		this.birthdayDay=user.getString("birthdayDay");
		this.qq=user.getString("qq");
		this.email=user.getString("email");
		this.address=user.getString("address");
		this.merberFeePayed=user.getBoolean("merberFeePayed");
		this.merberFeeDueTime=user.getString("merberFeeDueTime");
		this.userCompetencysMap=user.getString("userCompetencysMap");
		this.areaName=user.getString("areaName");//区域中心名称
		this.organizationName=user.getString("organizationName");
		this.userCompetencyText=user.getString("userCompetencyText");
		this.userCompetency=user.getString("userCompetency");//用户的角色Tag
	}
	/**
	 * These setters change single profile values after setUser without reading a whole new JSON
	 * object.
	 */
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
	 * Only isLogin changes; token and profile values can still be read through the getters
	 * afterwards.
	 */
	public void clear() {
		isLogin = false;
	}
	public String getUserCompetency() {
		return userCompetency;
	}
	public String getUserCompetencyText() {
		return userCompetencyText;
	}
	/**
	 * Every field starts null or false until a setter, setToken or setUser fills it.
	 */
	public LoginUserInfo(){
	
	}
	public void setClientId(String clientId){
		this.clientId=clientId ;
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
	/**
	 * The fee flag and due time are stored and read separately; nothing here compares the due time
	 * with the current date.
	 */
	public boolean isMerberFeePayed() {
		return merberFeePayed;
	}
	public void setMerberFeePayed(boolean merberFeePayed) {
		this.merberFeePayed = merberFeePayed;
	}
	public String getMerberFeeDueTime() {
		return merberFeeDueTime;
	}
	public String getUserCompetencysMap() {
		return userCompetencysMap;
	}

}
