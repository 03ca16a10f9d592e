package com.priratix.csda_as.home.yorghome.item;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * The week schedule of the home tab.
 */
public class FourItem extends BaseItem {
}
