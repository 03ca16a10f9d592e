// Stand-in for the pull-to-refresh library (a fork of handmark's, not served): the base of the layouts shown while pulling and refreshing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class LoadingLayoutBase extends FrameLayout {
    public LoadingLayoutBase(Context context) {
        super(context);
    }

    /** Height of the shown content. */
    public abstract int getContentSize();

    /** Called while pulling, with the pulled height over the height that starts a refresh. */
    public abstract void onPull(float scaleOfLayout);

    public abstract void pullToRefresh();

    public abstract void refreshing();

    public abstract void releaseToRefresh();

    public abstract void reset();

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);
}
