package com.priratix.csda_as.find.mvp.topic.mvp.view;

import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.tools.HttpTask;

class JoinTopicFailAction implements HttpTask.ErrorListener {
    private final JoinTopicActivity activity;

    JoinTopicFailAction(JoinTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorString) {
        activity.refreshing = false;
        // The page that did not come is asked for again by the next load-more.
        if (activity.loadingMore) activity.page--;
        activity.loadingMore = false;
        activity.mWillJoinTopics.refreshComplete(0);
        ToolsUtil.showToast(activity, errorString);
    }
}
