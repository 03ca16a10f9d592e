package com.priratix.csda_as.shieldabout.goodsrecord.model;

/**
 * 描述：获奖记录实体类
 */
public class PrizeItemModel {
}
