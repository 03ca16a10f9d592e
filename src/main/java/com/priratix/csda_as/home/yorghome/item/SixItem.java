package com.priratix.csda_as.home.yorghome.item;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * A section of the home tab that shows nothing of its own.
 */
public class SixItem extends BaseItem {
}
