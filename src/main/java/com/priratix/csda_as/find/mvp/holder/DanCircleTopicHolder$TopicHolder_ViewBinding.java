/*
 * Looks up the cover image, title and join-count views of one topic card by id in the card's view
 * and stores them in the matching fields of a DanCircleTopicHolder.TopicHolder. Each lookup is
 * required, so a missing id or a view of another type makes the binding fail. unbind clears those
 * fields and the target, so the card's views are no longer referenced.
 */
package com.priratix.csda_as.find.mvp.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class DanCircleTopicHolder$TopicHolder_ViewBinding<T extends DanCircleTopicHolder.TopicHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DanCircleTopicHolder$TopicHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopicCover = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv, "field 'mTopicCover'", ImageView.class);
    target.mTopicKey = Utils.findRequiredViewAsType(source, R.id.topic_key, "field 'mTopicKey'", TextView.class);
    target.mTopicNumber = Utils.findRequiredViewAsType(source, R.id.join_topic_count, "field 'mTopicNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call finds target already null and returns, so unbinding twice does nothing.
    if (target == null) {
      return;
    }
    target.mTopicCover = null;
    target.mTopicKey = null;
    target.mTopicNumber = null;
    target = null;
  }

}
