/*
 * Wires YOrgActivity's annotated fields and its notice click to views found in a source view. The
 * constructor looks up each required view by id, casts it to the field's type and stores it in the
 * target. unbind drops the target reference, so a second call fails.
 */
package com.priratix.csda_as.home.oa;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;
import com.priratix.csda_as.oa.widget.ADTextView;
import com.priratix.csda_as.home.oa.widget.excelpanel.ExcelPanel;

public class YOrgActivity_ViewBinding<T extends YOrgActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the notice view that received the click listener reachable from the binding after
   * construction.
   */
  private View orgNoticeView;

  @UiThread
  public YOrgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing view produces a readable
    // error from the lookup.
    view = Utils.findRequiredView(source, R.id.org_notice_tv, "field 'adTextView' and method 'onClick'");
    target.adTextView = Utils.castView(view, R.id.org_notice_tv, "field 'adTextView'", ADTextView.class);
    orgNoticeView = view;
    view.setOnClickListener(new OrgNoticeClickListener(this, target));
    target.mCoachStub = Utils.findRequiredViewAsType(source, R.id.stub_coach, "field 'mCoachStub'", ViewStub.class);
    target.mStudentStub = Utils.findRequiredViewAsType(source, R.id.stub_student, "field 'mStudentStub'", ViewStub.class);
    target.mExcelPanel = Utils.findRequiredViewAsType(source, R.id.excel_course_rp, "field 'mExcelPanel'", ExcelPanel.class);
  }

  @Override
  public void unbind() {
    // Bindings can be cleared once; a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
