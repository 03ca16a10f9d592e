package com.priratix.csda_as.home.yorghome.item;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * The newest org circle posts of the home tab.
 */
public class OrgCircleNewItem extends BaseItem {
}
