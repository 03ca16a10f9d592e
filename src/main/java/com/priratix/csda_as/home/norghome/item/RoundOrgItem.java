package com.priratix.csda_as.home.norghome.item;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * The organisations around of the no-org home tab.
 */
public class RoundOrgItem extends BaseItem {
}
