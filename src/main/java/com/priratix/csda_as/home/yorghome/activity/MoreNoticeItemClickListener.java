/*
 * Opens the detail screen of a notice tapped in the full list of MoreNoticeActivity.
 */
package com.priratix.csda_as.home.yorghome.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A notice of the list: opens it with 报名.
 */
public class MoreNoticeItemClickListener implements AdapterView.OnItemClickListener {
    private final MoreNoticeActivity activity;

    public MoreNoticeItemClickListener(MoreNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reuses the grid's intent builder; position indexes notices, the list that
        // MoreNoticeResponseListener fills.
        ApplyInfoItemClickListener.open(activity, activity.notices.get(position));
    }
}
