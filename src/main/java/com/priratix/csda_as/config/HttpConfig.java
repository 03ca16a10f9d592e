/*
 * Shared int constants for request outcome codes and payment results. The shopping success code is
 * a separate value from the general pay success code.
 */
package com.priratix.csda_as.config;

public class HttpConfig {
    public static final int HTTP_SUCCESS_CODE = 250;
    public static final int HTTP_FAIL_CODE = 244;

    //支付结果
    public static final int RESULT_PAY_SUCCESS = 1;
    public static final int RESULT_PAY_CANCLE = 0;
    public static final int RESULT_PAY_FAil = -1;

    public static final int RESULT_PAY_SUCCESS_FOR_SHOPPING = 8;
}
