/*
 * Connects an AlbumHolder's name, cover and intro fields to the views with matching ids in its
 * row, and clears them again in unbind. After unbind the target is null, so a second call throws
 * instead of clearing anything.
 */
package com.priratix.csda_as.find.mvp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class ChoiseMusicAdapter$AlbumHolder_ViewBinding<T extends ChoiseMusicAdapter.AlbumHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChoiseMusicAdapter$AlbumHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the source view or
    // belongs to a view of another type.
    target.albumName = Utils.findRequiredViewAsType(source, R.id.choice_album_name_tv, "field 'albumName'", TextView.class);
    target.albumCover = Utils.findRequiredViewAsType(source, R.id.choice_album_cover_iv, "field 'albumCover'", ImageView.class);
    target.albumIntro = Utils.findRequiredViewAsType(source, R.id.choice_album_intro_tv, "field 'albumIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.albumName = null;
    target.albumCover = null;
    target.albumIntro = null;

    this.target = null;
  }
}
