package com.priratix.csda_as.shieldabout.danceshield.model;

/**
 * A winner in the shield mall's ticker: who won which prize, and the two lines shown for it.
 */
public class PrizeUser {
    private String userName;
    private String prizeType;
    private String prizeName;
    private String cusString;
    private String cusString2;

    public String getUserName() {
        return userName;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getCusString() {
        return cusString;
    }

    public void setCusString(String cusString) {
        this.cusString = cusString;
    }

    public String getCusString2() {
        return cusString2;
    }

    public void setCusString2(String cusString2) {
        this.cusString2 = cusString2;
    }
}
