/*
 * Holds the profile a user completes after registering, as plain fields that Gson turns into JSON
 * for upload. Each constructor fills either a subset of the fields or all of them, and any field
 * not passed stays null.
 */
package com.priratix.csda_as.register.Bean;

import java.io.Serializable;

/**
 * 注册成功，登陆后，完善的个人资料的bean
 */
public class PefectfedInfo implements Serializable {
    String realName=null;
    String nickName=null;
    String sex=null;
    String idCard=null;
    String job=null;
    String telNo=null;
    String qq=null;
    String email=null;
    String address=null;
    String id=null;
    String orgId=null;
    String competencyType=null;

    /**
     * Fills only five fields, so id, realName, sex and the rest stay null, and Gson leaves null
     * fields out of the JSON by default.
     */
    public PefectfedInfo(String nickName, String qq, String email,String job,String address) {
        this.nickName = nickName;
        this.job = job;
        this.qq = qq;
        this.email = email;
        this.address = address;
    }
    /**
     * Parameters come in a different order from the field declarations, so callers must follow
     * this signature, not the field list.
     */
    public PefectfedInfo(String id, String realName, String nickName, String sex, String idCard, String job, String telNo, String qq, String email, String address, String orgId, String competencyType) {
        this.id = id;
        this.realName = realName;
        this.nickName = nickName;
        this.orgId = orgId;
        this.sex = sex;
        this.idCard = idCard;
        this.job = job;
        this.telNo = telNo;
        this.qq = qq;
        this.email = email;
        this.address = address;
        this.competencyType = competencyType;
    }


    public String getCompetencyType() {
        return competencyType;
    }

    public void setCompetencyType(String competencyType) {
        this.competencyType = competencyType;
    }
}
