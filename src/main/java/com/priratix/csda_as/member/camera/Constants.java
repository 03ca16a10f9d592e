/*
 * Public string constants: two state values and three key strings, kept together for shared use.
 */
package com.priratix.csda_as.member.camera;

public class Constants {
	public static final String PAYED_STATE = "PAYED";
	public static final String TO_PAY_STATE = "TO_PAY";
	public static final String MY_REGIST_KEY = "data";
	public static final String ORDER_NUMBER = "amount";
	public static final String MY_REGIST_BANDLE_ID = "registID";
}
