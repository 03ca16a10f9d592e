/*
 * Read-only Gson target for the user's own authentication request: the submitted name and card,
 * the review status and the chosen type.
 */
package com.priratix.csda_as.authentication.model;

/** The user's own authentication request (HTTP_GET_MY_AUTHENTICATION, Gson). */
public class AuthenticationResultModel {
    private String realName;
    private String cardType;
    private String cardNo;
    /** "APPROVING", "REJECT" or "APPROVED". */
    private String status;
    /**
     * Nested object read as an AuthenticationTypes, null if the response has none.
     */
    private AuthenticationTypes userAuthenType;

    public String getRealName() {
        return realName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getStatus() {
        return status;
    }

    public AuthenticationTypes getUserAuthenType() {
        return userAuthenType;
    }
}
