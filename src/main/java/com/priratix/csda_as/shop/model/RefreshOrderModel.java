package com.priratix.csda_as.shop.model;

/**
 * 刷新订单列表
 */

public class RefreshOrderModel {
}
