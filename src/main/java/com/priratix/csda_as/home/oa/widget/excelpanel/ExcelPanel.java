/*
 * A panel that keeps one row of columns; setAdapter attaches the adapter, and
 * notifyDataSetChanged, which reads that adapter, rebuilds the row from it, so it needs setAdapter
 * first. onScrollChanged reports to the load listener only on horizontal movement that reaches
 * either edge.
 */
package com.priratix.csda_as.home.oa.widget.excelpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.priratix.csda_as.home.yorghome.adapter.ExcelPanelAdapter;

/**
 * A timeline of day columns that scrolls sideways; scrolled to its start it asks for the days
 * before, to its end for the days after.
 */
public class ExcelPanel extends HorizontalScrollView {
    private final LinearLayout columns;
    private ExcelPanelAdapter adapter;
    private LoadMoreListener listener;

    public interface LoadMoreListener {
        void onLoadPrevious();

        void onLoadNext();
    }

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        columns = new LinearLayout(context);
        // A HorizontalScrollView holds a single child, so every column goes into this
        // LinearLayout.
        addView(columns);
    }

    public void setAdapter(ExcelPanelAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    /** Shows the adapter's columns anew. */
    public void notifyDataSetChanged() {
        columns.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) columns.addView(adapter.getView(i));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener, or no change in horizontal offset, there is nothing to report.
        if (listener == null || l == oldl) return;
        if (l == 0) {
            listener.onLoadPrevious();
        } else if (l + getWidth() >= columns.getWidth()) {
            listener.onLoadNext();
        }
    }
}
