/*
 * Logs the message of a failed praise event's throwable through ToolsUtil.log with a fixed prefix,
 * and does nothing else.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import com.priratix.csda_as.Tools.tool.ToolsUtil;

import rx.functions.Action1;

class RefreshPraiseErrorHandler implements Action1<Throwable> {
    private final TopicDetailAdapter adapter;

    RefreshPraiseErrorHandler(TopicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(Throwable throwable) {
        ToolsUtil.log("TopicDetailAdapter - praise event error: " + throwable.getMessage());
    }
}
