/*
 * ButterKnife binding for WillJoinTopicAdapter.TopicHolder. The constructor looks up the five
 * views of a topic row by id and type and stores them in the holder. unbind, which is allowed
 * once, nulls those fields and drops the target.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priratix.csda_as.R;

public class WillJoinTopicAdapter$TopicHolder_ViewBinding<T extends WillJoinTopicAdapter.TopicHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WillJoinTopicAdapter$TopicHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or names a view of another type, so
    // item_layout_all_topic must provide all five ids.
    target.mTopicCover = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.topic_cover_iv, "field 'mTopicCover'", ImageView.class);
    target.mTopicKey = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.topic_key, "field 'mTopicKey'", TextView.class);
    target.mTopicNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.join_topic_count, "field 'mTopicNumber'", TextView.class);
    target.mTopicIntro = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.topic_intro, "field 'mTopicIntro'", TextView.class);
    target.mTopicTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.topic_time, "field 'mTopicTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared first, any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicCover = null;
    target.mTopicKey = null;
    target.mTopicNumber = null;
    target.mTopicIntro = null;
    target.mTopicTime = null;
  }
}
