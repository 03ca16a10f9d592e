/*
 * Opens MyCollectionActivity when the snackbar link is tapped, with the topic detail activity as
 * the context; nothing is passed along and no result is expected back.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import android.content.Intent;
import android.view.View;

import com.priratix.csda_as.collection.MyCollectionActivity;

/**
 * The snackbar's "我的收藏" link.
 */
class TopicDetailSnackbarAction implements View.OnClickListener {
    private final TopicDetailActivity activity;

    TopicDetailSnackbarAction(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyCollectionActivity.class));
    }
}
