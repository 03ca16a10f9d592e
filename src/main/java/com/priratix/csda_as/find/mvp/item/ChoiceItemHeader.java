package com.priratix.csda_as.find.mvp.item;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * Row marker of the curated page: the banner and menu row.
 */
public class ChoiceItemHeader extends BaseItem {
}
