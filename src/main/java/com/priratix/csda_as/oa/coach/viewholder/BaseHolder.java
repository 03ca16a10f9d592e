/*
 * Abstract base for the course-detail list row holders: the constructor looks up the row's root
 * LinearLayout, and subclasses fill their own views from one item in setUpData.
 */
package com.priratix.csda_as.oa.coach.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.priratix.csda_as.R;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder{
    private LinearLayout rootview;
    public BaseHolder(View view) {

        super(view);
        rootview = (LinearLayout) view.findViewById(R.id.rootview);

    }

    public abstract void setUpData(T itemBean);

}
