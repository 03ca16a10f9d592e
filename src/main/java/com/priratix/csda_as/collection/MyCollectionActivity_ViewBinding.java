/*
 * Connects a MyCollectionActivity to its list and empty-state text: the constructor looks up both
 * ids in source and stores them in the activity's fields, and unbind clears them again.
 */
package com.priratix.csda_as.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the required lookup throw.
    target.mCollectionsRv = Utils.findRequiredViewAsType(source, R.id.collections_rv, "field 'mCollectionsRv'", LRecyclerView.class);
    target.mDataNullTv = Utils.findRequiredViewAsType(source, R.id.data_null_tv, "field 'mDataNullTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectionsRv = null;
    target.mDataNullTv = null;

  }
}
