package com.priratix.csda_as.home.yorghome.item;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * The class-hour ring of the home tab.
 */
public class TwoHolderData extends BaseItem {
}
