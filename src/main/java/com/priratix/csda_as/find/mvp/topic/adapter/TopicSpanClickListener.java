/*
 * Opens the tapped topic's detail screen, passing the topic's id and a name cut from the post
 * text.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import android.content.Intent;
import android.view.View;

import com.priratix.csda_as.find.mvp.FindConstants;
import com.priratix.csda_as.find.mvp.topic.mvp.view.TopicDetailActivity;

/**
 * The "#topic#" at the start of a post opens that topic.
 */
class TopicSpanClickListener implements View.OnClickListener {
    private final TopicDetailAdapter adapter;
    private final String topicId;
    private final String content;
    private final int start;
    private final int end;

    TopicSpanClickListener(TopicDetailAdapter adapter, String topicId, String content, int start, int end) {
        this.adapter = adapter;
        this.topicId = topicId;
        this.content = content;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, TopicDetailActivity.class);
        intent.putExtra(FindConstants.EXTRA_TOPIC_ID, topicId);
        // The name skips the character at start and stops before end, so content "#dance# hi" with
        // start 0 and end 6 gives "dance". When end is not past start, the whole content is used.
        intent.putExtra(FindConstants.EXTRA_TOPIC_NAME, end > start ? content.substring(start + 1, end) : content);
        adapter.context.startActivity(intent);
    }
}
