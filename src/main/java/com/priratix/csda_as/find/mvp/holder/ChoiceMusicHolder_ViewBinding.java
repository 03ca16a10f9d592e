/*
 * Finds ChoiceMusicHolder's views by id, stores them in its fields and hooks the album-home area
 * to a click listener; unbind clears those fields and removes the listener.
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

public class ChoiceMusicHolder_ViewBinding<T extends ChoiceMusicHolder> implements Unbinder {
	protected T target;

	private View albumHomeView;

	@UiThread
	public ChoiceMusicHolder_ViewBinding(final T target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.choice_music_rv, "field 'mRecyclerView'", RecyclerView.class);
		View view;
		// The same found view becomes both mAlbumHome and the click target, so the listener sits
		// on exactly the view the field holds.
		view = Utils.findRequiredView(source, R.id.album_home_fl, "field 'mAlbumHome' and method 'onClick'");
		target.mAlbumHome = Utils.castView(view, R.id.album_home_fl, "field 'mAlbumHome'", FrameLayout.class);
		albumHomeView = view;
		albumHomeView.setOnClickListener(new ChoiceMusicClickListener(this, target));
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Unbinding twice throws, because target is already null on the second call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRecyclerView = null;
		target.mAlbumHome = null;
		target.mTitle = null;

		// The listener is removed before the view reference is dropped, so the view no longer
		// calls into the holder.
		albumHomeView.setOnClickListener(null);
		albumHomeView = null;

		this.target = null;
	}
}
