package com.priratix.csda_as.shieldabout.danceshield.model;

/**
 * Bundle keys and values of the shield mall and the circle screens it opens, and the two prize types.
 */
public class constant {
    public static final String GOODSTYPE1 = "EXCHANGE";
    public static final String GOODSTYPE2 = "LUCK_DRAW";
    public static final String TYPE = "type";
    public static final String BEAN = "bean";
    public static final String TYPE1 = "CIRCLE";
    public static final String TYPE3 = "type3";
}
