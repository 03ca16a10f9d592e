/*
 * Pull-to-refresh loading layout that shows only an animated LVCircularZoom indicator. The
 * constructor inflates its layout and aligns the inner block by mode, refreshing and
 * releaseToRefresh start the animation, and reset stops it. Pull progress and every label setter
 * are ignored, so no text is shown.
 */
package com.handmark.pulltorefresh.library.extra;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.LoadingLayoutBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

public class RefreshView extends LoadingLayoutBase {
    LVCircularZoom loadView;
    LinearLayout mInnerLayout;

    public RefreshView(Context context) {
        this(context, PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public RefreshView(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_refresh, this);
        mInnerLayout = (LinearLayout) findViewById(R.id.fl_inner);
        loadView = (LVCircularZoom) findViewById(R.id.loading_lv);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();
        // A footer (PULL_FROM_END) pins the inner block to the top of its frame and any other mode
        // pins it to the bottom, keeping the indicator on the edge next to the scrolled content.
        lp.gravity = mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM;
        // Starts with the animation stopped.
        reset();
    }

    @Override
    public int getContentSize() {
        // Measured height of the inner block, so it is zero until that block has been laid out.
        return mInnerLayout.getHeight();
    }

    @Override
    public void onPull(float scaleOfLayout) {
    }

    @Override
    public void pullToRefresh() {
    }

    @Override
    public void refreshing() {
        loadView.startAnim();
    }

    @Override
    public void releaseToRefresh() {
        loadView.startAnim();
    }

    @Override
    public void reset() {
        loadView.stopAnim();
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {

    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {

    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {

    }
}
