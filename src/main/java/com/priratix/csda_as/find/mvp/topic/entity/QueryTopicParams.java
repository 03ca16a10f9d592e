/*
 * Query conditions carrying a topic title; the topic screens pass an empty title and wrap it in a
 * BaseQueryInfo for Gson.
 */
package com.priratix.csda_as.find.mvp.topic.entity;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class QueryTopicParams extends BaseQueryConditions {

    private String topicTitle;

    public QueryTopicParams(String topicTitle) {
        this.topicTitle = topicTitle;
    }
}
