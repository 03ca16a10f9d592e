/*
 * Query conditions carrying one topic id; TopicDetailActivity wraps it in a BaseQueryInfo that
 * Gson turns into the dynamics request body.
 */
package com.priratix.csda_as.find.mvp.topic.entity;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class QueryTopicDynaParams extends BaseQueryConditions {

    private String topicId;

    public QueryTopicDynaParams(String topicId) {
        this.topicId = topicId;
    }
}
