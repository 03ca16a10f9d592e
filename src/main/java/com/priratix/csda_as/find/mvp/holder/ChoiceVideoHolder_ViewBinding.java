/*
 * Looks up ChoiceVideoHolder's grid, pick-video area and title by id, fills its fields and sets
 * the click listener on the pick-video area; unbind undoes each step.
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

public class ChoiceVideoHolder_ViewBinding<T extends ChoiceVideoHolder> implements Unbinder {
	protected T target;

	private View pickVideoHomeView;

	@UiThread
	public ChoiceVideoHolder_ViewBinding(final T target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.choice_video_rv, "field 'mRecyclerView'", RecyclerView.class);
		View view;
		// The found view serves as both mPickVideoHome and the click target, and a missing id
		// fails the lookup with a message naming the field and onClick.
		view = Utils.findRequiredView(source, R.id.pick_video_home_fl, "field 'mPickVideoHome' and method 'onClick'");
		target.mPickVideoHome = Utils.castView(view, R.id.pick_video_home_fl, "field 'mPickVideoHome'", FrameLayout.class);
		pickVideoHomeView = view;
		pickVideoHomeView.setOnClickListener(new ChoiceVideoClickListener(this, target));
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A repeated unbind throws, because target was cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRecyclerView = null;
		target.mPickVideoHome = null;
		target.mTitle = null;

		// Removed before the reference is dropped, so the view stops calling into the holder.
		pickVideoHomeView.setOnClickListener(null);
		pickVideoHomeView = null;

		this.target = null;
	}
}
