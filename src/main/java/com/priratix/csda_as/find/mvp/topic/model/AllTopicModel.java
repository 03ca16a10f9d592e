package com.priratix.csda_as.find.mvp.topic.model;

import com.priratix.csda_as.base.adapter.item.BaseItem;

/**
 * Row marker of the topic list: the all topics row.
 */
public class AllTopicModel extends BaseItem {
}
