/*
 * Scroll view that reports each change of scroll position to one optional listener, called after
 * the framework's own handling so the new offsets are already applied.
 */
package com.handmark.pulltorefresh.library.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    private OnScrollListener onScrollistener;

    public void setOnScrollListener(OnScrollListener onScrollistener) {
        this.onScrollistener = onScrollistener;
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Skipped when no listener is set; l and t are the new horizontal and vertical offsets,
        // oldl and oldt the previous ones.
        if (onScrollistener != null) onScrollistener.onScrollChanged(l, t, oldl, oldt);
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
