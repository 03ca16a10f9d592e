/*
 * Connects a VideoHolder's name, cover, intro and recommend-reason fields to the views of its row
 * by id, and clears them in unbind. The target is cleared last, so a repeated unbind finds it null
 * and throws.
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

public class ChoiseVideoAdapter$VideoHolder_ViewBinding<T extends ChoiseVideoAdapter.VideoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChoiseVideoAdapter$VideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.videoName = Utils.findRequiredViewAsType(source, R.id.choice_video_name_tv, "field 'videoName'", TextView.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.choice_video_cover_iv, "field 'videoCover'", ImageView.class);
    target.videoIntro = Utils.findRequiredViewAsType(source, R.id.choice_video_intro_tv, "field 'videoIntro'", TextView.class);
    // The same binding runs for both video row layouts, so the reason view must exist in each of
    // them.
    target.mRecommendReasonTv = Utils.findRequiredViewAsType(source, R.id.recommend_reason_tv, "field 'mRecommendReasonTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoName = null;
    target.videoCover = null;
    target.videoIntro = null;
    target.mRecommendReasonTv = null;

    this.target = null;
  }
}
