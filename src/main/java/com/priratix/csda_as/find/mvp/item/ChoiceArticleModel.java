package com.priratix.csda_as.find.mvp.item;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * Row marker of the curated page: the curated articles row.
 */
public class ChoiceArticleModel extends BaseItem {
}
