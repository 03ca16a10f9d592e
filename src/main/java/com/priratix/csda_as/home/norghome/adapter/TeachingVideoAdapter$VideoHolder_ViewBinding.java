/*
 * Looks up the video row's four views by resource id, checks their types, and stores them in the
 * holder's fields. unbind sets those fields and its own target to null. unbind works only once: a
 * second call finds target null and throws IllegalStateException.
 */
package com.priratix.csda_as.home.norghome.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class TeachingVideoAdapter$VideoHolder_ViewBinding<T extends TeachingVideoAdapter.VideoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TeachingVideoAdapter$VideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view's type differs. Both row layouts must
    // therefore contain every one of these ids.
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", FrameLayout.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.choice_video_name_tv, "field 'videoName'", TextView.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.choice_video_cover_iv, "field 'videoCover'", ImageView.class);
    target.videoIntro = Utils.findRequiredViewAsType(source, R.id.choice_video_intro_tv, "field 'videoIntro'", TextView.class);
  }

@Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoLayout = null;
    target.videoName = null;
    target.videoCover = null;
    target.videoIntro = null;

    // Clearing the target makes any later unbind call fail the check above.
    this.target = null;
  }
}
