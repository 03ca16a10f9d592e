/*
 * An error handler that only logs the Throwable's message, prefixed so the entry names
 * TopicDetailActivity; no state of the screen changes.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import com.priratix.csda_as.Tools.tool.ToolsUtil;

import rx.functions.Action1;

class TopicDetailErrorAction implements Action1<Throwable> {
    private final TopicDetailActivity activity;

    TopicDetailErrorAction(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        ToolsUtil.log("TopicDetailActivity - event error: " + throwable.getMessage());
    }
}
