package com.priratix.csda_as.home.oa;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The notice ticker of the course overview: hands the tap to the screen.
 */
public class OrgNoticeClickListener extends DebouncingOnClickListener {
    private final YOrgActivity target;

    public OrgNoticeClickListener(YOrgActivity_ViewBinding<?> binding, YOrgActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
