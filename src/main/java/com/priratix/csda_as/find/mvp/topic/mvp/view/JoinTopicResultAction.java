/*
 * Turns a server reply into topics and hands them to the activity's adapter and list; the
 * loadingMore flag, set by the load-more listener, picks between appending and replacing.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;
import com.priratix.csda_as.tools.HttpTask;

import java.util.List;

/**
 * A page of topics: the first replaces the list, a later one is appended; an empty one ends paging.
 */
class JoinTopicResultAction implements HttpTask.SuccessListener {
    private final JoinTopicActivity activity;

    JoinTopicResultAction(JoinTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // Takes the "result" member of the reply's top-level JSON object and lets Gson build a
        // list of TopicBean from it, using an anonymous TypeToken so the element type survives
        // erasure.
        List<TopicBean> topics = new Gson().fromJson(JsonParser.parseString(result).getAsJsonObject().get("result"),
                new TypeToken<List<TopicBean>>() {
                }.getType());
        activity.refreshing = false;
        if (activity.loadingMore) {
            activity.loadingMore = false;
            activity.adapter.appendTopics(topics);
            // An empty page sets the no-more state, so the list stops asking for further pages.
            activity.mWillJoinTopics.setNoMore(topics.isEmpty());
        } else {
            activity.adapter.setTopics(topics);
            activity.mWillJoinTopics.refreshComplete(topics.size());
        }
    }
}
