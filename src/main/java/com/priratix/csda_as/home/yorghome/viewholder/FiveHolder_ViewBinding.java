/*
 * Fills the holder's pager and indicator fields from the item view. Both views are required, so a
 * layout that lacks either id fails while binding.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.autolooper.AutoLoopViewPager;
import com.priratix.csda_as.custom.autolooper.indicator.AnimatorCircleIndicator;

public class FiveHolder_ViewBinding<T extends FiveHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FiveHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // 轮播图
        target.mLoopViewPager = Utils.findRequiredViewAsType(source, R.id.ad_viewpage, "field 'mLoopViewPager'", AutoLoopViewPager.class);
        target.mIndicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'mIndicatorLl'", AnimatorCircleIndicator.class);
    }

    /**
     * Only drops the holder reference; the views already stored in its fields stay set, and a
     * second call throws.
     */
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
