/*
 * Carries the same ten String enrolment values as EnrollParamModel but implements Serializable, so
 * an instance can go through Java serialization, for example as an Intent extra. Every field is a
 * String, which is itself serializable, so the default serialized form needs nothing extra.
 */
package com.priratix.gradingtest.Bean;

import java.io.Serializable;

public class GradeEnrollParamModel implements Serializable{
	private	String	classCardNo;
	private	String	noticeId;
	private	String	orgName;
	private	String	realName;
	private	String	singupDance;
	private	String	singupLevel;
	private	String	singupType;
	private	String	telNo;

	/**
	 * These accessors sit above the idCard declaration; Java resolves the field regardless of
	 * declaration order.
	 */
	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	private	String	userSex;
	private String  idCard;

	/**
	 * Leaves all fields null; when an instance is read back through Java serialization, this
	 * constructor is not called.
	 */
	public GradeEnrollParamModel() {
		super();
	}

	/**
	 * Sets all ten fields, idCard included, from arguments in alphabetical field order; every
	 * parameter is a String, so swapped arguments still compile.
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
