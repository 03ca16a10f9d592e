package com.priratix.csda_as.home.yorghome.item;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * The news carousel of the home tab.
 */
public class FiveItem extends BaseItem {
}
