/*
 * Shared constants for the shop screens: two integer type codes, two post tags, banner and action
 * type strings, and the bundle key the address screens use to pass a
 * ReceiverAddressModel.ResultBean.
 */
package com.priratix.csda_as.shieldabout;

public class Conts {
    public static final int CASH_PRIZE_TYPE = 2;
    public static final int EXTRACT_TYPE = 1;

    public static final String EXTRACT_GOODS_LIST_POST_TAG = "post_extract_goods";
    public static final String CASH_GOODS_LIST_POST_TAG = "post_cash_goods";

    public static final String SIGN_IN = "SIGN_IN";
    public static final String LUCK_DRAW = "LUCK_DRAW";
    public static final String EXCHANGE = "EXCHANGE";
    public static final String MALL_OF_BANNER_TYPE = "MALL";

    public static final String ADDRESS_BEAN_KEY = "address_bean";
}
