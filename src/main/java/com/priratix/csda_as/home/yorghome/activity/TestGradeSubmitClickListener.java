package com.priratix.csda_as.home.yorghome.activity;

import android.content.Intent;
import android.view.View;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

/**
 * 报名 of an exam notice: without a login, the login; else the enrolment form of the notice.
 */
public class TestGradeSubmitClickListener implements View.OnClickListener {
    private final TestGradeDetailActivity activity;

    public TestGradeSubmitClickListener(TestGradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ToolsUtil.logininfo.isLogin()) {
            activity.goLogin();
        } else {
            activity.startActivity(new Intent(activity, ApplyActivity.class).putExtra("noticeid", activity.noticeId)
                    .putExtra("title", activity.getIntent().getStringExtra("title")));
        }
    }
}
