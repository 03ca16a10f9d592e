package com.priratix.csda_as.home.yorghome.mvp.view;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The org header of the home tab: hands the tap to the fragment.
 */
public class OrgHeaderClickListener extends DebouncingOnClickListener {
    private final YOrgFragment target;

    public OrgHeaderClickListener(YOrgFragment_ViewBinding<?> binding, YOrgFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick();
    }
}
