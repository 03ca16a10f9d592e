/*
 * Connects a BaseViewHolder to the views of its row and later disconnects it: the constructor
 * looks up each id inside the source view and stores the typed view in the matching holder field,
 * and unbind sets those fields back to null. The instance keeps the holder as its target between
 * the two calls, and unbind may run only once per binding.
 */
package com.priratix.csda_as.circle.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class BaseViewHolder_ViewBinding<T extends BaseViewHolder> implements Unbinder {
  /**
   * Holds the holder from construction until unbind; null means unbind has already run.
   */
  protected T target;

  @UiThread
  public BaseViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source or the view is not of the given
    // class, ButterKnife throws, and the quoted field name appears in its message.
    target.menuBar = Utils.findRequiredViewAsType(source, R.id.menuBar, "field 'menuBar'", LinearLayout.class);
    target.mItemMenuFl = Utils.findRequiredViewAsType(source, R.id.item_menu_fl, "field 'mItemMenuFl'", FrameLayout.class);
    target.usericon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'usericon'", ImageView.class);
    target.Auth_mark = Utils.findRequiredViewAsType(source, R.id.auth_image, "field 'Auth_mark'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.talent_mark, "field 'mark'", TextView.class);
    target.sendtime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'sendtime'", TextView.class);
    target.text_context = Utils.findRequiredViewAsType(source, R.id.text_context, "field 'text_context'", TextView.class);
    target.commentnum = Utils.findRequiredViewAsType(source, R.id.commentnum, "field 'commentnum'", TextView.class);
    target.sharenum = Utils.findRequiredViewAsType(source, R.id.sharenum, "field 'sharenum'", TextView.class);
    target.mIsPraiseIv = Utils.findRequiredViewAsType(source, R.id.is_praise_iv, "field 'mIsPraiseIv'", ImageView.class);
    target.praisenum = Utils.findRequiredViewAsType(source, R.id.praisenum, "field 'praisenum'", TextView.class);
    // mLine is declared as a plain View, so this lookup skips the class check.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mPraisell = Utils.findRequiredViewAsType(source, R.id.praise_action_ll, "field 'mPraisell'", LinearLayout.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, so a double release shows up at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuBar = null;
    target.mItemMenuFl = null;
    target.usericon = null;
    target.Auth_mark = null;
    target.username = null;
    target.mark = null;
    target.sendtime = null;
    target.text_context = null;
    target.commentnum = null;
    target.sharenum = null;
    target.mIsPraiseIv = null;
    target.praisenum = null;
    target.mLine = null;
    target.mPraisell = null;
    target.view = null;

  }
}
