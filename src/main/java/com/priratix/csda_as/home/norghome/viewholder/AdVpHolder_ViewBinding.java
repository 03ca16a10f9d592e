/*
 * Fills AdVpHolder's three annotated view fields from its item view by id, failing if a view is
 * missing or of another type, and clears them in unbind; no click handlers are attached.
 */
package com.priratix.csda_as.home.norghome.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.autolooper.AutoLoopViewPager;
import com.priratix.csda_as.custom.autolooper.indicator.AnimatorCircleIndicator;

public class AdVpHolder_ViewBinding<T extends AdVpHolder> implements Unbinder {
      protected T target;

      @UiThread
      public AdVpHolder_ViewBinding(T target, View source) {
            this.target = target;

            target.mLoopViewPager = Utils.findRequiredViewAsType(source, R.id.ad_viewpage, "field 'mLoopViewPager'", AutoLoopViewPager.class);
            target.mIndicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'mIndicatorLl'", AnimatorCircleIndicator.class);
            target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'mAdLayout'", FrameLayout.class);
      }

      @Override
      public void unbind() {
            T target = this.target;
            // A second unbind finds target null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mLoopViewPager = null;
            target.mIndicatorLl = null;
            target.mAdLayout = null;

            this.target = null;
      }
}
