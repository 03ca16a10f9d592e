/*
 * ButterKnife binding for the topic detail header: the constructor fills the four view fields of a
 * TopicDetailHolder from the inflated layout, and unbind clears them again. Unbind works only once
 * per binding.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priratix.csda_as.R;

public class TopicDetailAdapter$TopicDetailHolder_ViewBinding<T extends TopicDetailAdapter.TopicDetailHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TopicDetailAdapter$TopicDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong type, so
    // header_topic_detail must contain all four ids.
    target.mTopicCover = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.topic_cover_iv, "field 'mTopicCover'", ImageView.class);
    target.mTopicJoinCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.topic_join_count, "field 'mTopicJoinCount'", TextView.class);
    target.mTopicIntro = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.topic_intro_tv, "field 'mTopicIntro'", TextView.class);
    target.mTopicTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.topic_time_tv, "field 'mTopicTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled below, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicCover = null;
    target.mTopicJoinCount = null;
    target.mTopicIntro = null;
    target.mTopicTime = null;
  }
}
