/*
 * Topic tab: posts the query under topicTitle to the topic list path and lists each row's
 * topicTitle. A tap starts TopicDetailActivity directly rather than going through openByType, with
 * the row's id and topicTitle as extras. Keys absent from the row arrive as empty strings through
 * text().
 */
package com.priratix.csda_as.home.yorghome.fragment;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.priratix.csda_as.find.mvp.FindConstants;
import com.priratix.csda_as.find.mvp.topic.mvp.view.TopicDetailActivity;

/**
 * 话题: topics whose title holds the text; a tap opens the topic.
 */
public class TopicSearchFragment extends ResourceSearchFragment {

    @Override
    String url() {
        return FindConstants.TOPIC_LIST_URL;
    }

    @Override
    String queryKey() {
        return "topicTitle";
    }

    @Override
    String nameKey() {
        return "topicTitle";
    }

    @Override
    void open(JsonObject row) {
        Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
        intent.putExtra(FindConstants.EXTRA_TOPIC_ID, text(row, "id"));
        intent.putExtra(FindConstants.EXTRA_TOPIC_NAME, text(row, "topicTitle"));
        startActivity(intent);
    }
}
