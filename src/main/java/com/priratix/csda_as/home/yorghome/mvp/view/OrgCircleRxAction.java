/*
 * Answers each org circle change event by having the home fragment reload its circle list; no
 * paging state is kept here.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import com.priratix.csda_as.base.model.RefreshOrgCircleRx;
import rx.functions.Action1;

/**
 * The org circle has changed: it is loaded again.
 */
public class OrgCircleRxAction implements Action1<RefreshOrgCircleRx> {
    private final YOrgFragment fragment;

    public OrgCircleRxAction(YOrgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(RefreshOrgCircleRx event) {
        fragment.loadCircleList();
    }
}
