package com.priratix.csda_as.base.model;

/**
 * recyclerView 通用刷新事件 Rx
 */
public class BaseRefreshRx {
}
