/*
 * Shows one course detail in a fixed number of rows, where the row index itself is the view type,
 * so ViewFactory builds a different holder for each position according to courseType. updateData
 * replaces both the detail and the type and refreshes the list; until a detail is set the list has
 * no rows. Every holder receives the whole detail through BaseHolder.setUpData rather than a
 * per-row item.
 */
package com.priratix.csda_as.oa.coach.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.oa.coach.model.CourseDetailBean;
import com.priratix.csda_as.oa.coach.tool.ViewFactory;
import com.priratix.csda_as.oa.coach.tool.common;
import com.priratix.csda_as.oa.coach.view.CoachCourseActivity;
import com.priratix.csda_as.oa.coach.viewholder.BaseHolder;
import com.priratix.csda_as.oa.coach.viewholder.ViewHolder6;

public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private CourseDetailBean model;
    private ViewFactory viewFactory;
    private Enum courseType;//枚举

    public CourseAdapter(Context mContext, Enum courseType) {
        this.mContext = mContext;
        this.courseType = courseType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new ViewFactory is built for every holder, using whatever courseType is current at
        // that moment.
        viewFactory = new ViewFactory(this.courseType, parent);
        return viewFactory.getViewRes(viewType, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder) holder).setUpData(model);
        // For UNCOURSE, row 1 must be a ViewHolder6 with a submit button, and mContext must be a
        // CoachCourseActivity for these casts to succeed.
        if (courseType.equals(common.type.UNCOURSE) && position == 1) {
            // The button is disabled unless the activity reports the current date; the click
            // listener below is attached in both cases.
            if (!((CoachCourseActivity) mContext).isCurrentDate()) {
                ((ViewHolder6) holder).submit.setEnabled(false);
            }

            ((ViewHolder6) holder).submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((CoachCourseActivity) mContext).StartCourse();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Types other than COURSED and UNCOURSE fall back to two rows, while COURSED shows four
        // and a missing detail shows none.
        int size = 2;
        if (model == null) {
            size = 0;
        } else if (courseType.equals(common.type.COURSED)) {
            size = 4;
        } else if (courseType.equals(common.type.UNCOURSE)) {
            size = 2;
        }
        return size;
    }

    public void updateData(CourseDetailBean model, Enum courseType) {
        this.model = model;
        this.notifyDataSetChanged();
        this.courseType = courseType;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
