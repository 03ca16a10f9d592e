/*
 * Holds shared string constants, two payment-state values and three key strings, so every class
 * that reads or writes them uses exactly the same text.
 */
package com.priratix.member.camera;

public class Constants {
    /**
     * 已付款
     */
    public static final String  PAYED_STATE		   = "PAYED";
    /**
     * 待付款
     */
    public static final String  TO_PAY_STATE		   = "TO_PAY";


    /**
     * ORDER_NUMBER:订单编号
     *
     */
    public static final String ORDER_NUMBER="amount";

    /**
     * MY_REGIST_KEY 给支付页面传递bundle用的key
     * MY_REGIST_BANDLE_ID     传递过去的bundle用的key
     */
    public static final String MY_REGIST_KEY="data";
    public static final String MY_REGIST_BANDLE_ID="registID";
}
