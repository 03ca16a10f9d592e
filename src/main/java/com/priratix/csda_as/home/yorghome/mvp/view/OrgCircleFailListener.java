package com.priratix.csda_as.home.yorghome.mvp.view;

import android.widget.Toast;
import com.priratix.csda_as.tools.HttpTask;

/**
 * A page of the org circle that failed: says why, and the page can be asked again.
 */
public class OrgCircleFailListener implements HttpTask.ErrorListener {
    private final OrgCircleActivity activity;

    public OrgCircleFailListener(OrgCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorString) {
        if (activity.isLoadingMore) activity.pageIndex--;
        activity.mOrgCircleRv.refreshComplete(0);
        activity.isLoadingMore = false;
        activity.isRefreshing = false;
        Toast.makeText(activity, errorString, Toast.LENGTH_SHORT).show();
    }
}
