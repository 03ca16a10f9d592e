/*
 * Holds shared string keys and state values for registration data, order amount, order status and
 * exam fee type, plus the three fee subject titles shown to users.
 */
package com.priratix.Tools.tool;

public class Constants {
	public static final String MY_REGIST_KEY = "data";
	public static final String MY_REGIST_BANDLE_ID = "registID";
	//设定订单状态字段
	public static final String ORDER_NUMBER = "amount";
	public static final String TO_PAY_STATE = "TO_PAY";
	public static final String PAYED_STATE = "PAYED";
	//设定是否公众级费用
	public static final String EXAM_NAME = "examname";
	public static final String PUBLIC_KEY = "public";
	public static final String EXAMER_SUBJECT = "大众考官缴费";//显示给用户的考官费用名称
	public static final String COACH_SUBJECT = "教练员缴费";//显示给用户的教练费用名称
	public static final String PUBLIC_SUBJECT = "大众考级缴费";//显示给用户的大众缴费界面
}
