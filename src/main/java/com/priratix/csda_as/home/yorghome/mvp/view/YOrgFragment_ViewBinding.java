/*
 * Connects the fragment's annotated fields to views in the inflated layout and wires the org
 * header's click to a listener. Each view is required, so a missing id fails during binding.
 * unbind clears the fields and the click listener, and a second unbind call throws
 * IllegalStateException.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;

public class YOrgFragment_ViewBinding<T extends YOrgFragment> implements Unbinder {
  protected T target;

  private View viewOrgLl;

  @UiThread
  public YOrgFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.education_recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
    target.mOwnOrgTv = Utils.findRequiredViewAsType(source, R.id.own_org_tv, "field 'mOwnOrgTv'", TextView.class);
    target.mOwnOrgIconIv = Utils.findRequiredViewAsType(source, R.id.org_icon_iv, "field 'mOwnOrgIconIv'", ImageView.class);
    // The header is looked up as a plain View first and kept in viewOrgLl, so unbind can remove
    // its click listener later.
    view = Utils.findRequiredView(source, R.id.org_ll, "field 'mOrgLl' and method 'onClick'");
    target.mOrgLl = Utils.castView(view, R.id.org_ll, "field 'mOrgLl'", LinearLayout.class);
    viewOrgLl = view;
    view.setOnClickListener(new OrgHeaderClickListener(this,target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check makes any repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mOwnOrgTv = null;
    target.mOwnOrgIconIv = null;
    target.mOrgLl = null;

    viewOrgLl.setOnClickListener(null);
    viewOrgLl = null;

    this.target = null;
  }
}
