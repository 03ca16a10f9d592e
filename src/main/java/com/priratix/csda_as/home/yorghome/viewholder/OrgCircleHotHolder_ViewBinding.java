/*
 * Fills OrgCircleHotHolder's list, title and more-frame fields from its item view and wires the
 * frame's click.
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

/**
 * The list, title and "more" frame must all exist in the layout. The frame's click goes through
 * OrgCircleHotMoreClickListener, which holds this binding and the target holder.
 */
public class OrgCircleHotHolder_ViewBinding<T extends OrgCircleHotHolder> implements Unbinder {
    protected T target;

    @UiThread
    public OrgCircleHotHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.org_circle_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);

        // 更多活动
        View view = Utils.findRequiredView(source, R.id.topic_home_fl, "field 'mMoreAcFl' and method 'onClick'");
        // The frame is looked up once as a plain view and then cast, so the field and the click
        // target are the same instance. That view is also kept in moreView.
        target.mMoreAcFl = Utils.castView(view, R.id.topic_home_fl, "field 'mMoreAcFl'", FrameLayout.class);
        moreView = view;
        view.setOnClickListener(new OrgCircleHotMoreClickListener(this, target));
    }

    private View moreView;

    /**
     * Only clears the target reference. The click listener stays on the frame, and calling this
     * twice throws.
     */
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
