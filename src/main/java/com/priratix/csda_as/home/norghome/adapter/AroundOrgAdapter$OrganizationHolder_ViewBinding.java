/*
 * Looks up each of the organization row's eight views by resource id, checks its type, and stores
 * it in the matching field of the holder. unbind later sets all those fields, and this binding's
 * own target, to null. The constructor must run before the holder's fields are read, and unbind
 * may run only once.
 */
package com.priratix.csda_as.home.norghome.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class AroundOrgAdapter$OrganizationHolder_ViewBinding<T extends AroundOrgAdapter.OrganizationHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AroundOrgAdapter$OrganizationHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from the row or the view has a different type. The
    // quoted text names the field in that error.
    target.mOrgName = Utils.findRequiredViewAsType(source, R.id.organization_name, "field 'mOrgName'", TextView.class);
    target.mOrgIntro = Utils.findRequiredViewAsType(source, R.id.org_intro, "field 'mOrgIntro'", TextView.class);
    target.mOrgCover = Utils.findRequiredViewAsType(source, R.id.organization_iv, "field 'mOrgCover'", ImageView.class);
    target.mOrgTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mOrgTitle'", TextView.class);
    target.mOrgNumber1 = Utils.findRequiredViewAsType(source, R.id.frame1, "field 'mOrgNumber1'", LinearLayout.class);
    target.mOrgNumber1Header = Utils.findRequiredViewAsType(source, R.id.coach1, "field 'mOrgNumber1Header'", ImageView.class);
    target.mMemberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'mMemberCount'", TextView.class);
    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'mViewCount'", TextView.class);
  }

@Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrgName = null;
    target.mOrgIntro = null;
    target.mOrgCover = null;
    target.mOrgTitle = null;
    target.mOrgNumber1 = null;
    target.mOrgNumber1Header = null;
    target.mMemberCount = null;
    target.mViewCount = null;

    // Dropping the target marks this binding as spent, which is what the check above relies on.
    this.target = null;
  }
}
