package com.priratix.csda_as.home.yorghome.mvp.view;

import com.priratix.csda_as.base.model.RefreshOrgCircleRx;
import rx.functions.Action1;

/**
 * The org circle has changed (a post published): page 1 is loaded again.
 */
public class OrgCircleRefreshEventAction implements Action1<RefreshOrgCircleRx> {
    private final OrgCircleActivity activity;

    public OrgCircleRefreshEventAction(OrgCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(RefreshOrgCircleRx event) {
        activity.pageIndex = 1;
        activity.loadPage(1);
    }
}
