/*
 * Finds the five views of one row in the full topic list by id in the row's view and assigns them
 * to an AllTopicAdapter.TopicHolder: cover, title, join count, intro and creation time. Each
 * lookup is required, so a missing id or a view of another type fails the binding; the quoted
 * string names the field in that failure message. unbind nulls all five fields and the target, and
 * repeated calls do nothing.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class AllTopicAdapter$TopicHolder_ViewBinding<T extends AllTopicAdapter.TopicHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AllTopicAdapter$TopicHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopicCover = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv, "field 'mTopicCover'", ImageView.class);
    target.mTopicKey = Utils.findRequiredViewAsType(source, R.id.topic_key, "field 'mTopicKey'", TextView.class);
    target.mTopicNumber = Utils.findRequiredViewAsType(source, R.id.join_topic_count, "field 'mTopicNumber'", TextView.class);
    target.mTopicIntro = Utils.findRequiredViewAsType(source, R.id.topic_intro, "field 'mTopicIntro'", TextView.class);
    target.mTopicTime = Utils.findRequiredViewAsType(source, R.id.topic_time, "field 'mTopicTime'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.mTopicCover = null;
    target.mTopicKey = null;
    target.mTopicNumber = null;
    target.mTopicIntro = null;
    target.mTopicTime = null;
    target = null;
  }

}
