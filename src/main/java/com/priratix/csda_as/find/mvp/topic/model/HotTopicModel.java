package com.priratix.csda_as.find.mvp.topic.model;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * Row marker of the topic list: the hot topics row.
 */
public class HotTopicModel extends BaseItem {
}
