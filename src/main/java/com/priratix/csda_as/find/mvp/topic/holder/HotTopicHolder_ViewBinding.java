/*
 * Looks up the holder's RecyclerView and title by id and stores them in its fields. unbind clears
 * both fields and the target, so it can run once; a second call throws IllegalStateException.
 */
package com.priratix.csda_as.find.mvp.topic.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class HotTopicHolder_ViewBinding<T extends HotTopicHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotTopicHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the item view or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_hot_topic, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTitle = null;

    this.target = null;
  }
}
