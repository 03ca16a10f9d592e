/*
 * Each topic row gets its own listener holding its topic, and a tap reports that topic's id and
 * title to the adapter's listener.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import android.view.View;

import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;

/**
 * Hands the tapped topic to the adapter's listener.
 */
class TopicClickListener implements View.OnClickListener {
    private final WillJoinTopicAdapter adapter;
    private final TopicBean topic;

    TopicClickListener(WillJoinTopicAdapter adapter, TopicBean topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is ignored.
        if (adapter.listener != null) {
            adapter.listener.onTopicChosen(topic.getId(), topic.getTopicTitle());
        }
    }
}
