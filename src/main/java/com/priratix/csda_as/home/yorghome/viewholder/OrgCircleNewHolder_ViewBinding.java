/*
 * Binds the views of an OrgCircleNewHolder item to its fields by resource id and wires one click
 * handler. The constructor finds the recycler view, the title and the frame layout in the source
 * view, keeps the frame in topicHomeView, and sends its clicks to OrgCircleNewMoreClickListener
 * along with this binding and the target. unbind only drops the target reference, so it may run
 * once per binding.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class OrgCircleNewHolder_ViewBinding<T extends OrgCircleNewHolder> implements Unbinder {
  protected T target;

  private View topicHomeView;

  @UiThread
  public OrgCircleNewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.org_circle_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // One lookup serves both the field and the click listener, so the view is found untyped first
    // and then cast to FrameLayout.
    view = Utils.findRequiredView(source, R.id.topic_home_fl, "field 'mMoreAcFl' and method 'onClick'");
    target.mMoreAcFl = Utils.castView(view, R.id.topic_home_fl, "field 'mMoreAcFl'", FrameLayout.class);
    topicHomeView = view;
    view.setOnClickListener(new OrgCircleNewMoreClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
