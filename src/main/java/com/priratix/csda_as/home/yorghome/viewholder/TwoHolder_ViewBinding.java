/*
 * Fills the student and coach ViewStub fields of a TwoHolder from its item view by resource id. A
 * layout missing either id fails at construction. unbind only clears the target reference, and
 * calling it twice throws IllegalStateException.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class TwoHolder_ViewBinding<T extends TwoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TwoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mStudentStub = Utils.findRequiredViewAsType(source, R.id.stub_student, "field 'mStudentStub'", ViewStub.class);
    target.mCoachStub = Utils.findRequiredViewAsType(source, R.id.stub_coach, "field 'mCoachStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
