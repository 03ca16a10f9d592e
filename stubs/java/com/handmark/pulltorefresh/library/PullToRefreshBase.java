// Stand-in for the pull-to-refresh library (a fork of handmark's, not served): the base of the pull-to-refresh views.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.extra.RefreshView;

/**
 * A vertical layout holding the refreshable view between a header and a footer RefreshView; pulling down at the top
 * refreshes, pulling up at the bottom loads more.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The layout moves by a half of the finger's way. */
    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final LoadingLayoutBase header;
    private final LoadingLayoutBase footer;
    private final int touchSlop;
    private final int refreshSize;
    private Mode mode;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private float startY;
    /** PULL_FROM_START or PULL_FROM_END while a pull is under way, else null. */
    private Mode pulling;
    private boolean pastRefreshSize;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.ordinal())];
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The refresh threshold is a fixed 60dp here, whereas handmark's library uses the loading
        // layout's content size.
        refreshSize = (int) (60 * getResources().getDisplayMetrics().density);
        header = new RefreshView(context, Mode.PULL_FROM_START);
        footer = new RefreshView(context, Mode.PULL_FROM_END);
        refreshableView = createRefreshableView(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Ends a refresh or a load-more: hides the header and footer. */
    public final void onRefreshComplete() {
        // Unlike handmark's library, where this does nothing unless a refresh is running, the stub
        // always clears the pull state and hides both layouts, and does so at once instead of
        // scrolling back smoothly.
        refreshing = false;
        pulling = null;
        setSize(header, 0);
        setSize(footer, 0);
        header.reset();
        footer.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            pulling = null;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == null) {
            startPull(event);
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pulling == null) {
                    startPull(event);
                } else {
                    float way = pulling == Mode.PULL_FROM_START ? event.getY() - startY : startY - event.getY();
                    pull((int) (Math.max(0, way) / FRICTION));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != null) {
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void startPull(MotionEvent event) {
        float way = event.getY() - startY;
        if (way > touchSlop && mode.permitsPullFromStart() && !refreshableView.canScrollVertically(-1)) {
            pulling = Mode.PULL_FROM_START;
        } else if (way < -touchSlop && mode.permitsPullFromEnd() && !refreshableView.canScrollVertically(1)) {
            pulling = Mode.PULL_FROM_END;
        } else {
            return;
        }
        startY = event.getY();
        pastRefreshSize = false;
        loadingLayout().pullToRefresh();
    }

    private LoadingLayoutBase loadingLayout() {
        return pulling == Mode.PULL_FROM_START ? header : footer;
    }

    private void pull(int size) {
        LoadingLayoutBase layout = loadingLayout();
        // The stub grows the header or footer height and squeezes the refreshable view, where
        // handmark's library scrolls the whole layout and leaves the view's size alone.
        setSize(layout, size);
        layout.onPull(size / (float) refreshSize);
        if (size >= refreshSize != pastRefreshSize) {
            pastRefreshSize = size >= refreshSize;
            if (pastRefreshSize) {
                layout.releaseToRefresh();
            } else {
                layout.pullToRefresh();
            }
        }
    }

    private void release() {
        LoadingLayoutBase layout = loadingLayout();
        if (!pastRefreshSize) {
            pulling = null;
            setSize(layout, 0);
            layout.reset();
            return;
        }
        refreshing = true;
        setSize(layout, refreshSize);
        layout.refreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (pulling == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private static void setSize(View layout, int height) {
        layout.getLayoutParams().height = height;
        layout.requestLayout();
    }
}
