/*
 * A FrameLayout that stacks the status views held by a StatusLayoutManager. It adds the inflated
 * error and empty layouts first, then the content, network-error and loading views, each only if
 * set. Later children draw on top, so the loading view, added last, covers the others.
 * setStatusLayoutManager must run before addStatusLayouts, which reads the manager's fields.
 */
package com.priratix.csda_as.base.statuslayoutmanager;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class RootFrameLayout extends FrameLayout {

	private SparseArray<View> views = new SparseArray<>();

	private StatusLayoutManager statusManager;

	public RootFrameLayout(Context context) {
		super(context);
	}

	public RootFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RootFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setStatusLayoutManager(StatusLayoutManager manager) {
		statusManager = manager;
		addStatusLayouts();
	}

	public void addStatusLayouts() {
		if (statusManager.errorLayoutResId != 0)
			addStatusView(statusManager.errorLayoutResId, 2);
		if (statusManager.emptyLayoutResId != 0) {
			addStatusView(statusManager.emptyLayoutResId, 1);
		}

		if (statusManager.contentView != null) {
			addView(statusManager.contentView);
		}

		if (statusManager.networkErrorView != null) {
			addView(statusManager.networkErrorView);
		}
		if(statusManager.loadingView != null)
			addView(statusManager.loadingView);
	}

	public void addStatusView(@LayoutRes int layoutId, int id) {
		// Inflating with a null parent ignores the root's XML layout params. addView then applies
		// FrameLayout defaults, which fill the parent. The view is stored under key 2 for the
		// error layout and key 1 for the empty layout.
		View mView = LayoutInflater.from(statusManager.context).inflate(layoutId, null);
		views.put(id, mView);
		addView(mView);
	}
}
