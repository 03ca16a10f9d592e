/*
 * Fills the two TextView fields of a ThreeHolder from its item view by resource id. Both lookups
 * are required, so a layout missing either id fails at construction. unbind only clears the target
 * reference, and a second call throws IllegalStateException.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class ThreeHolder_ViewBinding<T extends ThreeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ThreeHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.showLearnResultTv = Utils.findRequiredViewAsType(source, R.id.show_action_tv, "field 'showLearnResultTv'", TextView.class);
    target.orgMessageTv = Utils.findRequiredViewAsType(source, R.id.message_count_tv, "field 'orgMessageTv'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
