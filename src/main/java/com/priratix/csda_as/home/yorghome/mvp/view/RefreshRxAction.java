package com.priratix.csda_as.home.yorghome.mvp.view;

import com.priratix.csda_as.base.model.BaseRefreshRx;
import rx.functions.Action1;

/**
 * Something the home tab shows has changed (a login, a post): every section is loaded again.
 */
public class RefreshRxAction implements Action1<BaseRefreshRx> {
    private final YOrgFragment fragment;

    public RefreshRxAction(YOrgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(BaseRefreshRx event) {
        fragment.loadData();
    }
}
