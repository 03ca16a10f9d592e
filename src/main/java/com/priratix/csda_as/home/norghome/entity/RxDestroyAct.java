package com.priratix.csda_as.home.norghome.entity;

/**
 * 通知关闭页面
 */

public class RxDestroyAct {
}
