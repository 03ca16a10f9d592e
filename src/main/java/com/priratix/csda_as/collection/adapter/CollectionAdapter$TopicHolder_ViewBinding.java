/*
 * Fills a CollectionAdapter.TopicHolder with the views of one topic row and clears them on unbind:
 * each of the seven holder fields is looked up by id under source, with its class checked except
 * for mItemView, and set to null again when unbind runs.
 */
package com.priratix.csda_as.collection.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class CollectionAdapter$TopicHolder_ViewBinding<T extends CollectionAdapter.TopicHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the fields were already cleared, and a
   * repeat unbind throws.
   */
  protected T target;

  @UiThread
  public CollectionAdapter$TopicHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopicCover = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv, "field 'mTopicCover'", ImageView.class);
    target.mTopicKey = Utils.findRequiredViewAsType(source, R.id.topic_key, "field 'mTopicKey'", TextView.class);
    target.mTopicNumber = Utils.findRequiredViewAsType(source, R.id.join_topic_count, "field 'mTopicNumber'", TextView.class);
    target.mTopicIntro = Utils.findRequiredViewAsType(source, R.id.topic_intro, "field 'mTopicIntro'", TextView.class);
    target.mTopicTime = Utils.findRequiredViewAsType(source, R.id.topic_time, "field 'mTopicTime'", TextView.class);
    // mItemView is the whole row, which the adapter uses for its click and long-click listeners.
    target.mItemView = Utils.findRequiredView(source, R.id.item_view, "field 'mItemView'");
    target.mDeleteIv = Utils.findRequiredViewAsType(source, R.id.delete_ac_iv, "field 'mDeleteIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicCover = null;
    target.mTopicKey = null;
    target.mTopicNumber = null;
    target.mTopicIntro = null;
    target.mTopicTime = null;
    target.mItemView = null;
    target.mDeleteIv = null;

  }
}
