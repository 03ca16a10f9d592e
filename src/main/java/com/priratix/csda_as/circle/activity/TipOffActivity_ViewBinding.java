/*
 * Binds the three report-screen views into a TipOffActivity by id and clears them again on unbind.
 * findRequiredViewAsType looks up each id under the source view and casts it to the given class;
 * the quoted field description is used in the error if the view is missing. unbind nulls the
 * fields and the target, so a second call returns early.
 */
package com.priratix.csda_as.circle.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class TipOffActivity_ViewBinding<T extends TipOffActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TipOffActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mUserByTipOff = Utils.findRequiredViewAsType(source, R.id.user_tip_off_tv, "field 'mUserByTipOff'", TextView.class);
    target.mReasonTipOff = Utils.findRequiredViewAsType(source, R.id.reason_tip_off_et, "field 'mReasonTipOff'", EditText.class);
    target.mCountTextTv = Utils.findRequiredViewAsType(source, R.id.count_of_text_tv, "field 'mCountTextTv'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.mUserByTipOff = null;
    target.mReasonTipOff = null;
    target.mCountTextTv = null;
    target = null;
  }

}
