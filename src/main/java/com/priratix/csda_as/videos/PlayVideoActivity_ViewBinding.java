/*
 * Connects the five @BindView fields of PlayVideoActivity to views found under a source view and
 * clears them again. The constructor fetches each view by id as the given class through
 * findRequiredViewAsType, passing a description of the field it fills. unbind nulls every field
 * and then the stored target, so a second call throws IllegalStateException.
 */
package com.priratix.csda_as.videos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priratix.csda_as.R;

import csda.com.jungleplayer.mediaplayer.widgets.JungleMediaPlayer;

public class PlayVideoActivity_ViewBinding<T extends PlayVideoActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public PlayVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMediaPlayer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mMediaPlayer'", JungleMediaPlayer.class);
    target.panel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adjust_panel_container, "field 'panel'", FrameLayout.class);
    target.mCommentLv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_comment_lv, "field 'mCommentLv'", ListView.class);
    target.mCommentAreaEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_comment_et, "field 'mCommentAreaEt'", EditText.class);
    target.mCommentSendTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_send_tv, "field 'mCommentSendTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMediaPlayer = null;
    target.panel = null;
    target.mCommentLv = null;
    target.mCommentAreaEt = null;
    target.mCommentSendTv = null;

    this.target = null;
  }
}
