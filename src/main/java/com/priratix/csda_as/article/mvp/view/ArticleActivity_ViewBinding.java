/*
 * Binds ArticleActivity's list, back frame, search text and search frame by id, and routes clicks
 * on the two frames through DebouncingOnClickListener to the activity's OnClick. The two clickable
 * views are kept in fields so unbind can remove their listeners. unbind nulls the activity fields
 * and throws if it runs a second time.
 */
package com.priratix.csda_as.article.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;

public class ArticleActivity_ViewBinding<T extends ArticleActivity> implements Unbinder
{
	protected T target;
	private View backActionView;
	private View searchActionView;

	@UiThread
	public ArticleActivity_ViewBinding(final T target, View source)
	{
		this.target = target;

		View view;
		target.mLRecyclerView = Utils.findRequiredViewAsType(source, R.id.article_list_rv, "field 'mLRecyclerView'", LRecyclerView.class);
		// findRequiredView and castView are split here because the plain view is also kept for
		// setting and later removing the click listener.
		view = Utils.findRequiredView(source, R.id.back_action, "field 'mBackAction' and method 'OnClick'");
		target.mBackAction = Utils.castView(view, R.id.back_action, "field 'mBackAction'", FrameLayout.class);
		backActionView = view;
		// ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
		// OnClick.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.OnClick(view);
			}
		}
		);
		target.mSearchText = Utils.findRequiredViewAsType(source, R.id.search_text_et, "field 'mSearchText'", TextView.class);
		view = Utils.findRequiredView(source, R.id.search_action, "field 'mSearchAction' and method 'OnClick'");
		target.mSearchAction = Utils.castView(view, R.id.search_action, "field 'mSearchAction'", FrameLayout.class);
		searchActionView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.OnClick(view);
			}
		}
		);
	}


	@Override
	public void unbind()
	{
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		

		target.mLRecyclerView = null;
		target.mBackAction = null;
		target.mSearchText = null;
		target.mSearchAction = null;

		// Removing the listeners stops the views from holding on to the activity through the
		// anonymous listener classes.
		backActionView.setOnClickListener(null);
		backActionView = null;
		searchActionView.setOnClickListener(null);
		searchActionView = null;

		this.target = null;
	}
}
