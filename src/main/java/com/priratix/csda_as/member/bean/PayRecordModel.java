/*
 * Holds one payment row, with all five fields set together by the only constructor. Amount,
 * comments and charge date have getters. The id and userName fields are stored but have no getter,
 * so nothing outside the class can read them.
 */
package com.priratix.csda_as.member.bean;

/** One payment of HTTP_GET_CHARGE_ORDER. */
public class PayRecordModel {
    private String id;
    private String userName;
    private String amount;
    private String comments;
    private String chargeDate;

    public PayRecordModel(String id, String userName, String amount, String comments, String chargeDate) {
        this.id = id;
        this.userName = userName;
        this.amount = amount;
        this.comments = comments;
        this.chargeDate = chargeDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getComments() {
        return comments;
    }

    public String getChargeDate() {
        return chargeDate;
    }
}
