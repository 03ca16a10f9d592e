/*
 * Called with a DelCircleByIdRx event; passes its getObjId() value to the adapter's
 * removeCircleById, so the row with that id leaves the shown list.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import com.priratix.csda_as.circle.entity.DelCircleByIdRx;

import rx.functions.Action1;

/**
 * Removes a deleted post from the topic's list.
 */
class TopicDetailDeleteAction implements Action1<DelCircleByIdRx> {
    private final TopicDetailActivity activity;

    TopicDetailDeleteAction(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(DelCircleByIdRx event) {
        activity.adapter.removeCircleById(event.getObjId());
    }
}
