/*
 * Each hot-topic cell gets its own listener holding that cell's topic. A tap opens the topic
 * through TopicDetailActivity.establish, with the tapped view's context and an empty third
 * argument.
 */
package com.priratix.csda_as.find.mvp.holder;

import android.view.View;

import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;
import com.priratix.csda_as.find.mvp.topic.mvp.view.TopicDetailActivity;

/**
 * Opens the tapped hot topic.
 */
class TopicItemClickListener implements View.OnClickListener {
    private final Object adapter;
    private final TopicBean topic;

    TopicItemClickListener(Object adapter, TopicBean topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        TopicDetailActivity.establish(v.getContext(), topic, "");
    }
}
