/*
 * Holds one qualification of a user as three text fields. There is no constructor that takes
 * values, so each field stays null until its setter runs or a mapper fills it.
 */
package com.priratix.csda_as.member.bean;

/**
 * 用户资质：舞种、证书编号、资质类型
 */
public class UserCompetencysMapModel {
    private String danceTypeText;
    private String cardNo;
    private String competencyTypeText;

    public String getDanceTypeText() {
        return danceTypeText;
    }

    public void setDanceTypeText(String danceTypeText) {
        this.danceTypeText = danceTypeText;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCompetencyTypeText() {
        return competencyTypeText;
    }

    public void setCompetencyTypeText(String competencyTypeText) {
        this.competencyTypeText = competencyTypeText;
    }
}
