/*
 * When the group dialog reports a choice, starts GroupSelectActivity with the bundle given at
 * construction plus the chosen menu value under EXTRA_MENU. The menu value is added after the
 * bundle's extras, so it wins if the bundle also holds EXTRA_MENU.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import com.priratix.csda_as.circle.GroupSelectActivity;
import com.priratix.csda_as.circle.util.GroupSelectDialog;

/**
 * The post chosen (pictures or a video): opens its publish screen with the bundle.
 */
public class OrgCircleGroupSelectListener implements GroupSelectDialog.OnSelectListener {
    private final OrgCircleActivity activity;
    private final Bundle bundle;

    public OrgCircleGroupSelectListener(OrgCircleActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onSelect(int menu) {
        activity.startActivity(new Intent(activity, GroupSelectActivity.class).putExtras(bundle).putExtra(GroupSelectActivity.EXTRA_MENU, menu));
    }
}
