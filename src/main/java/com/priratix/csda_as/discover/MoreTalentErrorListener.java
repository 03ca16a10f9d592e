package com.priratix.csda_as.discover;

import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.tools.HttpTask;

/**
 * A failed page of the popularity list: shows why, stops the spinner and lets the page be asked
 * for again.
 */
class MoreTalentErrorListener implements HttpTask.ErrorListener {
    private final MoreTalentActivity activity;

    MoreTalentErrorListener(MoreTalentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorString) {
        ToolsUtil.Toast(activity, errorString);
        activity.handler.sendEmptyMessage(0);
        activity.handler.sendEmptyMessage(1);
    }
}
