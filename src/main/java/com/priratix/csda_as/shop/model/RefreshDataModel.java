package com.priratix.csda_as.shop.model;

/**
 * 刷新数据
 */

public class RefreshDataModel {
}
