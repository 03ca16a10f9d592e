/*
 * Plain serializable data holder for one sign-up entry, with a getter and setter for every field
 * and no other logic. Several fields are typed Object rather than String. RegisterAdapter reads
 * payOrderType, examStationName and imgUrl from it to choose the labels, the name text and the
 * picture to load.
 */
package com.priratix.member.Bean;

import java.io.Serializable;

/**
 * Java serialization of an instance fails with NotSerializableException if any Object field holds
 * a value that is not itself Serializable.
 */
public class RegisterModel implements Serializable{

    private String id;
    private String userName;
    private String realName;
    private String userSex;
    private String idCard;
    private String telNo;
    private String singupType;
    private String singupTypeValue;
    private String singupLevel;
    private String singupLevelValue;
    private String singupDance;
    private Object singupDanceValue;
    private String classCardNo;
    private String orgName;
    private String examStationId;
    /**
     * RegisterAdapter casts this to String, so any other non-null type makes its getView throw
     * ClassCastException.
     */
    private Object examStationName;
    private Object payOrderId;
    /**
     * RegisterAdapter treats null and PAYED as paid, hiding the delete icon, and treats TO_PAY as
     * awaiting payment.
     */
    private Object payOrderType;
    private Object typeLevel1;
    private Object typeLevel2;
    private Object amount;
    /**
     * RegisterAdapter passes its toString result as the picture address, so any non-null object
     * type works there.
     */
    private Object imgUrl;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getUserSex() {
		return userSex;
	}
	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}
	public String getTelNo() {
		return telNo;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public String getSingupType() {
		return singupType;
	}
	public void setSingupType(String singupType) {
		this.singupType = singupType;
	}
	public String getSingupTypeValue() {
		return singupTypeValue;
	}
	public void setSingupTypeValue(String singupTypeValue) {
		this.singupTypeValue = singupTypeValue;
	}
	public String getSingupLevel() {
		return singupLevel;
	}
	public void setSingupLevel(String singupLevel) {
		this.singupLevel = singupLevel;
	}
	public String getSingupLevelValue() {
		return singupLevelValue;
	}
	public void setSingupLevelValue(String singupLevelValue) {
		this.singupLevelValue = singupLevelValue;
	}
	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}
	public String getSingupDance() {
		return singupDance;
	}
	public void setSingupDance(String singupDance) {
		this.singupDance = singupDance;
	}
	public Object getSingupDanceValue() {
		return singupDanceValue;
	}
	public void setSingupDanceValue(Object singupDanceValue) {
		this.singupDanceValue = singupDanceValue;
	}
	public String getClassCardNo() {
		return classCardNo;
	}
	public void setClassCardNo(String classCardNo) {
		this.classCardNo = classCardNo;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getExamStationId() {
		return examStationId;
	}
	public void setExamStationId(String examStationId) {
		this.examStationId = examStationId;
	}
	public Object getExamStationName() {
		return examStationName;
	}
	public void setExamStationName(Object examStationName) {
		this.examStationName = examStationName;
	}
	public Object getPayOrderId() {
		return payOrderId;
	}
	public void setPayOrderId(Object payOrderId) {
		this.payOrderId = payOrderId;
	}
	public Object getPayOrderType() {
		return payOrderType;
	}
	public void setPayOrderType(Object payOrderType) {
		this.payOrderType = payOrderType;
	}
	public Object getTypeLevel1() {
		return typeLevel1;
	}
	public void setTypeLevel1(Object typeLevel1) {
		this.typeLevel1 = typeLevel1;
	}
	public Object getTypeLevel2() {
		return typeLevel2;
	}
	public void setTypeLevel2(Object typeLevel2) {
		this.typeLevel2 = typeLevel2;
	}
	public Object getAmount() {
		return amount;
	}
	public void setAmount(Object amount) {
		this.amount = amount;
	}
	public Object getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(Object imgUrl) {
		this.imgUrl = imgUrl;
	}
    
	
}
