package com.priratix.csda_as.find.mvp.topic.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;

/**
 * Sets the activity's LRecyclerView field from the view with id topic_dyna_list and clears it on
 * unbind. unbind can run once; a second call throws IllegalStateException.
 */
public class TopicDetailActivity_ViewBinding<T extends TopicDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TopicDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not an LRecyclerView.
    target.mTopicDetailLrv = Utils.findRequiredViewAsType(source, R.id.topic_dyna_list, "field 'mTopicDetailLrv'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopicDetailLrv = null;

    this.target = null;
  }
}
