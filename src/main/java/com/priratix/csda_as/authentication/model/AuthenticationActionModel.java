/*
 * Write-only request body for an authentication application: callers set each field, then Gson
 * serializes the object. Fields never set stay null, and a default Gson leaves them out of the
 * JSON.
 */
package com.priratix.csda_as.authentication.model;

/** Body of HTTP_POST_AUTHENTICATION_ACTION (Gson). */
public class AuthenticationActionModel {
    private String applyReason;
    private String authenType;
    private String cardNo;
    private String cardType;
    private String realName;
    private String contactWay;

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public void setAuthenType(String authenType) {
        this.authenType = authenType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }
}
