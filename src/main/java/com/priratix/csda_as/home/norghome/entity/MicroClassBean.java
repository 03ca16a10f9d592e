package com.priratix.csda_as.home.norghome.entity;

/**
 * 微课
 */

public class MicroClassBean {
}
