package com.priratix.csda_as.home.yorghome.item;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * The top org circle post of the home tab.
 */
public class OrgCircleHotItem extends BaseItem {
}
