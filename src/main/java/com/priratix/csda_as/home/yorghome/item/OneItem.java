package com.priratix.csda_as.home.yorghome.item;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * The org notice ticker of the home tab.
 */
public class OneItem extends BaseItem {
}
