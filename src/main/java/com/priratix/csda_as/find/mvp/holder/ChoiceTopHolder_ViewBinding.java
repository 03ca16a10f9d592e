/*
 * Finds ChoiceTopHolder's banner pager, indicator and three menu views by id and stores them in
 * its fields, giving each menu view its own click listener; unbind clears the fields and removes
 * all three listeners.
 */
package com.priratix.csda_as.find.mvp.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.autolooper.AutoLoopViewPager;
import com.priratix.csda_as.custom.autolooper.indicator.AnimatorCircleIndicator;

public class ChoiceTopHolder_ViewBinding<T extends ChoiceTopHolder> implements Unbinder {
	protected T target;

	private View musicMenuView;
	private View videoMenuView;
	private View articleMenuView;

	@UiThread
	public ChoiceTopHolder_ViewBinding(final T target, View source) {
		this.target = target;

		target.mLoopViewPager = Utils.findRequiredViewAsType(source, R.id.ad_viewpage, "field 'mLoopViewPager'", AutoLoopViewPager.class);
		// One local view variable is reused for the three menu lookups. Each view is also saved in
		// its own field, so unbind can later detach that view's listener.
		View view;
		// The lookup description names onMenuClick for all three menu views, the single handler
		// that switches on the view id.
		view = Utils.findRequiredView(source, R.id.menu_music_tv, "field 'mMusicMenu' and method 'onMenuClick'");
		target.mMusicMenu = Utils.castView(view, R.id.menu_music_tv, "field 'mMusicMenu'", TextView.class);
		musicMenuView = view;
		musicMenuView.setOnClickListener(new ChoiceTopMusicClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.menu_video_tv, "field 'mVideoMenu' and method 'onMenuClick'");
		target.mVideoMenu = Utils.castView(view, R.id.menu_video_tv, "field 'mVideoMenu'", TextView.class);
		videoMenuView = view;
		videoMenuView.setOnClickListener(new ChoiceTopVideoClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.menu_article_tv, "field 'mArticleMenu' and method 'onMenuClick'");
		target.mArticleMenu = Utils.castView(view, R.id.menu_article_tv, "field 'mArticleMenu'", TextView.class);
		articleMenuView = view;
		articleMenuView.setOnClickListener(new ChoiceTopArticleClickListener(this, target));
		target.mIndicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'mIndicatorLl'", AnimatorCircleIndicator.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// After the first unbind, target is null, so any later call throws instead of clearing a
		// second time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mLoopViewPager = null;
		target.mMusicMenu = null;
		target.mVideoMenu = null;
		target.mArticleMenu = null;
		target.mIndicatorLl = null;

		// Listeners are removed before the saved view references are dropped, so no menu view
		// keeps calling into the holder.
		musicMenuView.setOnClickListener(null);
		musicMenuView = null;
		videoMenuView.setOnClickListener(null);
		videoMenuView = null;
		articleMenuView.setOnClickListener(null);
		articleMenuView = null;

		this.target = null;
	}
}
