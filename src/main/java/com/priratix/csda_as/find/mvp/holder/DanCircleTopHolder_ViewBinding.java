/*
 * Finds DanCircleTopHolder's banner pager and indicator by id and stores them in its fields;
 * unbind sets both back to null. No click listeners are attached here.
 */
package com.priratix.csda_as.find.mvp.holder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.autolooper.AutoLoopViewPager;
import com.priratix.csda_as.custom.autolooper.indicator.AnimatorCircleIndicator;

public class DanCircleTopHolder_ViewBinding<T extends DanCircleTopHolder> implements Unbinder {
	protected T target;

	@UiThread
	public DanCircleTopHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup fails with a message naming the field when the view is missing or is of
		// another type.
		target.mLoopViewPager = Utils.findRequiredViewAsType(source, R.id.ad_viewpage, "field 'mLoopViewPager'", AutoLoopViewPager.class);
		target.mIndicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'mIndicatorLl'", AnimatorCircleIndicator.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, since target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mLoopViewPager = null;
		target.mIndicatorLl = null;

		this.target = null;
	}
}
