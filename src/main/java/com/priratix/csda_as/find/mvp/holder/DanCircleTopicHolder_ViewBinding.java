/*
 * Binds DanCircleTopicHolder's header frame, horizontal list and title views by id, and wires a
 * click on the frame to the holder's onClick. The frame view is kept in its own field so that
 * unbind can detach the listener. unbind then nulls the holder's fields, the frame reference and
 * the target, and a second call returns at once.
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

public class DanCircleTopicHolder_ViewBinding<T extends DanCircleTopicHolder> implements Unbinder {
  protected T target;

  private View topicHomeView;

  @UiThread
  public DanCircleTopicHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.topic_home_fl, "field 'mTopicHomeFl' and method 'onClick'");
    target.mTopicHomeFl = Utils.castView(view, R.id.topic_home_fl, "field 'mTopicHomeFl'", FrameLayout.class);
    topicHomeView = view;
    // The listener is given this binding and the target, and it stays set on the frame until
    // unbind removes it.
    view.setOnClickListener(new TopicHomeClickListener(this, target));
    target.mTopicListRv = Utils.findRequiredViewAsType(source, R.id.topic_list_rv, "field 'mTopicListRv'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.mTopicHomeFl = null;
    target.mTopicListRv = null;
    target.mTitle = null;
    topicHomeView.setOnClickListener(null);
    topicHomeView = null;
    target = null;
  }

}
