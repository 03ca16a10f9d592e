/*
 * The title bar's text action: when the user is logged in, asks the presenter to collect the
 * activity's topic; otherwise it opens the login screen for a result instead.
 */
package com.priratix.csda_as.find.mvp.topic.mvp.view;

import android.content.Intent;
import android.view.View;

import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.custom.TitleBar;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.tools.tool.IntentKeys;

/**
 * Title bar action: collect the topic, after login.
 */
class TopicDetailActionListener extends TitleBar.TextAction {
    private final TopicDetailActivity activity;

    TopicDetailActionListener(TopicDetailActivity activity) {
        super("收藏");
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        if (ToolsUtil.logininfo.isLogin()) {
            activity.presenter.collectTopic(activity, activity.topicId);
        } else {
            // The REQUEST_LOGIN code lets the activity's onActivityResult recognise the return
            // from login, since the Android framework delivers the result there.
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), IntentKeys.REQUEST_LOGIN);
        }
    }
}
