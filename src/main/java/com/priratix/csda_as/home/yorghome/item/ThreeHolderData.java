package com.priratix.csda_as.home.yorghome.item;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * The group entry and OA messages of the home tab.
 */
public class ThreeHolderData extends BaseItem {
}
