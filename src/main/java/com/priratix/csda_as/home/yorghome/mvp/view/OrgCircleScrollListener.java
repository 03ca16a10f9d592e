/*
 * Drives paging of the org circle: reaching the bottom raises the activity's page index and loads
 * that page, while every other scroll callback does nothing.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import android.support.v7.widget.RecyclerView;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;

/**
 * Scrolling the org circle: at the bottom the next page is loaded, once at a time.
 */
public class OrgCircleScrollListener implements LRecyclerView.LScrollListener {
    private final OrgCircleActivity activity;

    public OrgCircleScrollListener(OrgCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottom() {
        // Skipped while a page or a pull refresh is in flight, so no page is requested twice; the
        // success listener clears both flags, and steps the index back when a later page comes
        // empty.
        if (!activity.isLoadingMore && !activity.isRefreshing) {
            activity.isLoadingMore = true;
            // After page 2, the next bottom asks for page 3.
            activity.pageIndex++;
            activity.loadPage(activity.pageIndex);
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onScroll(RecyclerView rv, int firstVisibleItem, int dx, int dy) {
    }

    @Override
    public void onScrollUp(RecyclerView rv, int firstVisibleItem) {
    }

    @Override
    public void onScrollDown(RecyclerView rv, int firstCompletelyVisibleItem) {
    }

    @Override
    public void onScrolled(int distanceX, int distanceY) {
    }
}
