package com.priratix.csda_as.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.R;

/**
 * ListView that refreshes when pulled down at its top (if refresh is supported), loads more when
 * scrolled to its end, and tells a listener the scroll direction.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onDownPullRefresh();

        void onLoadingMore();
    }

    public interface ListviewScrollListener {
        void setVisible();

        void setGone();

        void setVisible(int index);

        void setGone(int index);

        void stayStatus(int index);
    }

    public interface ItemOnclickListener {
        /** position counts the header row: the first item is 1. */
        void onitemclick(int position);
    }

    private final TextView headerView;
    private final TextView footerView;
    private OnRefreshListener refreshListener;
    private ListviewScrollListener scrollListener;
    private boolean supportRefresh = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;
    private int lastFirst;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, padding, 0, padding);
        headerView.setText(R.string.lrecycler_refreshing);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setText(R.string.lrecycler_loading);
        addHeaderView(headerView, null, false);
        addFooterView(footerView, null, false);
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
        setOnScrollListener(this);
    }

    public void setSupportRefresh(boolean support) {
        supportRefresh = support;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setListviewScrollListener(ListviewScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnitemclickListener(final ItemOnclickListener listener) {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onitemclick(position);
            }
        });
    }

    public void hideHeaderView() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void hideFooterView() {
        loadingMore = false;
        footerView.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = downY < 0 ? 0 : ev.getRawY() - downY;
                downY = -1;
                if (supportRefresh && !refreshing && refreshListener != null && getFirstVisiblePosition() == 0
                        && pulled > 60 * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    headerView.setVisibility(VISIBLE);
                    refreshListener.onDownPullRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !loadingMore && !refreshing && refreshListener != null
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            loadingMore = true;
            footerView.setVisibility(VISIBLE);
            refreshListener.onLoadingMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener == null) {
            return;
        }
        if (firstVisibleItem > lastFirst) {
            scrollListener.setGone();
            scrollListener.setGone(firstVisibleItem);
        } else if (firstVisibleItem < lastFirst) {
            scrollListener.setVisible();
            scrollListener.setVisible(firstVisibleItem);
        } else {
            scrollListener.stayStatus(firstVisibleItem);
        }
        lastFirst = firstVisibleItem;
    }
}
