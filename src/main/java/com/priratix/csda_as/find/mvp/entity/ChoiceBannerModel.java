package com.priratix.csda_as.find.mvp.entity;

/**
 * A banner of the curated page, shown as its news item.
 */
public class ChoiceBannerModel extends TurnNews {
}
