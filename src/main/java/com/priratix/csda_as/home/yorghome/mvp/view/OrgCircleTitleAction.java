package com.priratix.csda_as.home.yorghome.mvp.view;

import android.view.View;
import com.priratix.csda_as.custom.TitleBar;

/**
 * 发布 of the org circle: asks for a login, or for what to post.
 */
public class OrgCircleTitleAction extends TitleBar.TextAction {
    private final OrgCircleActivity activity;

    public OrgCircleTitleAction(OrgCircleActivity activity) {
        super("发布");
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        activity.checkLoginAndOpenGroup();
    }
}
