/*
 * Carries the ten String values of an enrolment request, with an empty constructor, an all-values
 * constructor and a getter and setter for each. It has the same ten properties as
 * GradeEnrollParamModel but does not implement Serializable, so it cannot be used where Java
 * serialization is required.
 */
package com.priratix.gradingtest.Bean;

public class EnrollParamModel {
	private	String	classCardNo;
	private	String	idCard;
	private	String	noticeId;
	private	String	orgName;
	private	String	realName;
	private	String	singupDance;
	private	String	singupLevel;
	private	String	singupType;
	private	String	telNo;
	private	String	userSex;

	public EnrollParamModel() {
		super();
	}

	/**
	 * Parameters run in alphabetical field order and all ten are Strings, so the compiler cannot
	 * catch two arguments passed in swapped positions.
	 */
	public EnrollParamModel(String classCardNo, String idCard, String noticeId, String orgName, String realName, String singupDance, String singupLevel, String singupType, String telNo, String userSex) {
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

	/**
	 * Stored exactly as given, with no format or length check here, so any validation of idCard
	 * has to happen before this call.
	 */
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
