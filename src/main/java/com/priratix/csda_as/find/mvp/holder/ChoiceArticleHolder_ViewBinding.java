/*
 * Wires ChoiceArticleHolder's annotated fields to views found by id in the source view and
 * attaches the click listener for the load-more area; unbind reverses each of these steps.
 */
package com.priratix.csda_as.find.mvp.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class ChoiceArticleHolder_ViewBinding<T extends ChoiceArticleHolder> implements Unbinder {
	protected T target;

	private View loadMoreView;

	@UiThread
	public ChoiceArticleHolder_ViewBinding(final T target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.choice_article_rv, "field 'mRecyclerView'", RecyclerView.class);
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
		View view;
		// One lookup supplies both the mLoadMore field and the view that gets the click listener,
		// and a missing id makes the lookup fail with a message naming both.
		view = Utils.findRequiredView(source, R.id.load_more, "field 'mLoadMore' and method 'onClick'");
		target.mLoadMore = Utils.castView(view, R.id.load_more, "field 'mLoadMore'", FrameLayout.class);
		loadMoreView = view;
		loadMoreView.setOnClickListener(new ChoiceArticleClickListener(this, target));
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind call finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRecyclerView = null;
		target.mTitle = null;
		target.mLoadMore = null;

		loadMoreView.setOnClickListener(null);
		loadMoreView = null;

		this.target = null;
	}
}
