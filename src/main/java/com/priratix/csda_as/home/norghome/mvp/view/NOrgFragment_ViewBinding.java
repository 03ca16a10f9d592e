/*
 * Connects NOrgFragment's annotated fields to views in its inflated layout and sends clicks on the
 * join button, the area picker and the search area to the fragment's onClick; unbind undoes all of
 * this. The constructor looks up each view by id and fails if a view is missing or of the wrong
 * type, so the layout must contain all five ids.
 */
package com.priratix.csda_as.home.norghome.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;

public class NOrgFragment_ViewBinding<T extends NOrgFragment> implements Unbinder {
      protected T target;

      /**
       * Kept so unbind can detach their click listeners.
       */
      private View joinOrgView;
      private View chooseAreaView;
      private View searchView;

      @UiThread
      public NOrgFragment_ViewBinding(final T target, View source) {
            this.target = target;

            target.mOrgListRv = Utils.findRequiredViewAsType(source, R.id.no_org_rv, "field 'mOrgListRv'", LRecyclerView.class);
            target.mLocationAddTv = Utils.findRequiredViewAsType(source, R.id.location_address_tv, "field 'mLocationAddTv'", TextView.class);
            View joinOrg = Utils.findRequiredView(source, R.id.join_org_action, "field 'mJoinOrgActTv' and method 'onClick'");
            target.mJoinOrgActTv = Utils.castView(joinOrg, R.id.join_org_action, "field 'mJoinOrgActTv'", TextView.class);
            joinOrgView = joinOrg;
            // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not
            // run onClick twice.
            joinOrgView.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                        target.onClick(p0);
                  }
            });

            View chooseArea = Utils.findRequiredView(source, R.id.choose_current_area, "field 'mChooseCurArea' and method 'onClick'");
            target.mChooseCurArea = Utils.castView(chooseArea, R.id.choose_current_area, "field 'mChooseCurArea'", FrameLayout.class);
            chooseAreaView = chooseArea;
            chooseAreaView.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                        target.onClick(p0);
                  }
            });

            View searchAction = Utils.findRequiredView(source, R.id.search_action_fl, "field 'mSearchActionFl' and method 'onClick'");
            target.mSearchActionFl = Utils.castView(searchAction, R.id.search_action_fl, "field 'mSearchActionFl'", FrameLayout.class);
            searchView = searchAction;
            searchView.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                        target.onClick(p0);
                  }
            });
      }

      @Override
      public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mOrgListRv = null;
            target.mLocationAddTv = null;
            target.mJoinOrgActTv = null;
            target.mChooseCurArea = null;
            target.mSearchActionFl = null;

            joinOrgView.setOnClickListener(null);
            joinOrgView = null;
            chooseAreaView.setOnClickListener(null);
            chooseAreaView = null;
            searchView.setOnClickListener(null);
            searchView = null;

            this.target = null;
      }
}
