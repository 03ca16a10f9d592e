/*
 * Query conditions for topic collections, holding a topic title in addition to the inherited base
 * conditions.
 */
package com.priratix.csda_as.collection.entity;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class QueryTopicCollectionParams extends BaseQueryConditions {
    private String topicTitle;
    public QueryTopicCollectionParams(String title) {
        topicTitle = title;
    }

}
