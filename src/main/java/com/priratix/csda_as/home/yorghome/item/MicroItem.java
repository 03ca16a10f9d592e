package com.priratix.csda_as.home.yorghome.item;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * The micro-class grid of the home tab.
 */
public class MicroItem extends BaseItem {
}
