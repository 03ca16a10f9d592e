/*
 * Binds RoundOrgHolder's list, title and view-all views by id and sends clicks on the view-all
 * area to the holder's no-argument onClick, through a listener that filters rapid repeated clicks.
 * unbind nulls the fields, removes the listener and can run only once, because target is cleared
 * at its end.
 */
package com.priratix.csda_as.home.norghome.viewholder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class RoundOrgHolder_ViewBinding<T extends RoundOrgHolder> implements Unbinder {
      protected T target;

      /**
       * Kept so unbind can remove its click listener.
       */
      private View aboutHomeView;

      @UiThread
      public RoundOrgHolder_ViewBinding(final T target, View source) {
            this.target = target;

            target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.around_org_rv, "field 'mRecyclerView'", RecyclerView.class);
            target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
            // The description string names both the field and the method, so a failed lookup
            // reports both.
            View aboutHome = Utils.findRequiredView(source, R.id.about_home_fl, "field 'mLoadAllOrg' and method 'onClick'");
            target.mLoadAllOrg = Utils.castView(aboutHome, R.id.about_home_fl, "field 'mLoadAllOrg'", FrameLayout.class);
            aboutHomeView = aboutHome;
            aboutHomeView.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                        target.onClick();
                  }
            });
      }

      @Override
      public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mRecyclerView = null;
            target.mTitle = null;
            target.mLoadAllOrg = null;

            aboutHomeView.setOnClickListener(null);
            aboutHomeView = null;

            this.target = null;
      }
}
