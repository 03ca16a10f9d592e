/*
 * Fills TeachingVideoHolder's grid and title fields from the item view by id, failing if either is
 * missing or of another type, and nulls them in unbind, which throws if called a second time.
 */
package com.priratix.csda_as.home.norghome.viewholder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.csda_as.R;

public class TeachingVideoHolder_ViewBinding<T extends TeachingVideoHolder> implements Unbinder {
      protected T target;

      @UiThread
      public TeachingVideoHolder_ViewBinding(T target, View source) {
            this.target = target;

            target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.teaching_video_rv, "field 'mRecyclerView'", RecyclerView.class);
            target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      }

      @Override
      public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mRecyclerView = null;
            target.mTitle = null;

            this.target = null;
      }
}
