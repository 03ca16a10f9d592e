package com.priratix.csda_as.home.norghome.item;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * The teaching videos of the no-org home tab.
 */
public class TeachingVideoItem extends BaseItem {
}
