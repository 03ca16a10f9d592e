/*
 * Each hot-topic cell gets its own listener holding its topic. A tap calls
 * TopicDetailActivity.establish with the tapped view's context, that topic and an empty string.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import android.view.View;

import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;
import com.priratix.csda_as.find.mvp.topic.mvp.view.TopicDetailActivity;

/**
 * Opens the topic of the tapped cell.
 */
class HotTopicClickListener implements View.OnClickListener {
    private final HotTopicAdapter adapter;
    private final TopicBean topic;

    HotTopicClickListener(HotTopicAdapter adapter, TopicBean topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        TopicDetailActivity.establish(v.getContext(), topic, "");
    }
}
