/*
 * Lays out a month's course days as an alternating timeline, one row per CourseDetailModel: even
 * positions draw on the right, odd positions on the left. Each row shows the weekday and the MM-dd
 * part of the item date, plus the class name of the first detail entry if there is one. Tapping
 * either side passes the raw item date string to the listener set through setOnItemClickListener.
 * updateData swaps in a new list and redraws everything.
 */
package com.priratix.csda_as.oa.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.oa.student.model.CourseDetailModel;
import com.priratix.csda_as.oa.widget.TimelineView;

import java.util.ArrayList;
import java.util.List;

public class CourseDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CourseDetailModel> mCourseOfMonthModelList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Stores the given list reference. A null list is tolerated by getItemCount and counts as zero
     * rows.
     */
    public CourseDialogAdapter(List<CourseDetailModel> courseDetailModels, Context context) {
        mCourseOfMonthModelList = courseDetailModels;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_time_line, parent, false);
        RecyclerView.ViewHolder holder;
        holder = new CourseDialogHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The sides are only ever set INVISIBLE, never back to VISIBLE. A reused holder could
        // therefore end up with both sides hidden, so recycling is turned off for every row.
        holder.setIsRecyclable(false);

        final CourseDetailModel courseOfMonthModel = mCourseOfMonthModelList.get(position);

        if (holder instanceof CourseDialogHolder) {
            CourseDialogHolder holder1 = (CourseDialogHolder) holder;
            CourseDetailModel.DetailVoBean detailVoBean = null;
            // Only the first detail entry supplies the class name. A day with a null or empty
            // detail list leaves the class-name text untouched.
            List<CourseDetailModel.DetailVoBean> detailVo = courseOfMonthModel.getDetailVo();
            if (detailVo != null && detailVo.size() > 0) {
                detailVoBean = detailVo.get(0);
            }
            // The timeline segment style comes from the row's position and the total number of
            // rows.
            holder1.timelineView.initLine(TimelineView.getTimeLineViewType(position, mCourseOfMonthModelList.size()));
            // Position 0 hides the left side and fills the right, position 1 does the reverse, and
            // so on, giving a zigzag.
            if (position % 2 == 0) {
                holder1.leftItem.setVisibility(View.INVISIBLE);
                // The weekday is computed from the item date parsed with the "yyyy-MM-dd" pattern.
                holder1.mCourseWeekRightTv.setText(TimeUtil.date2WeekDay(ToolsUtil.getNullString(courseOfMonthModel.getItemDate()), "yyyy-MM-dd"));
                // In a "yyyy-MM-dd" string, characters 5 to 9 are the "MM-dd" part, because index
                // 4 is the first dash.
                holder1.mCourseDateRightTv.setText(ToolsUtil.getNullString(courseOfMonthModel.getItemDate()).substring(5, 10));
                if (detailVoBean != null) {
                    holder1.mClassNameRightTv.setText(ToolsUtil.getNullString(detailVoBean.getClazzName()));
                }
            }else {
                holder1.rightItem.setVisibility(View.INVISIBLE);
                holder1.mCourseWeekLeftTv.setText(TimeUtil.date2WeekDay(ToolsUtil.getNullString(courseOfMonthModel.getItemDate()), "yyyy-MM-dd"));
                holder1.mCourseDateLeftTv.setText(ToolsUtil.getNullString(courseOfMonthModel.getItemDate()).substring(5, 10));
                if (detailVoBean != null) {
                    holder1.mClassNameLeftTv.setText(ToolsUtil.getNullString(detailVoBean.getClazzName()));
                }
            }

            // Both sides get a listener, but only the visible side can be tapped. Either one
            // reports the same date string.
            holder1.leftItem.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    mOnItemClickListener.onClick(ToolsUtil.getNullString(courseOfMonthModel.getItemDate()));
                }
            });
            holder1.rightItem.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    mOnItemClickListener.onClick(ToolsUtil.getNullString(courseOfMonthModel.getItemDate()));
                }
            });
        }

    }

    /**
     * Because it extends View.OnClickListener, an implementer must also supply onClick(View),
     * although this adapter only calls onClick(String).
     */
    public interface OnItemClickListener extends View.OnClickListener {
        void onClick(String date);
    }

    /**
     * Null is ignored, so once a listener is set it cannot be cleared through this method.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (onItemClickListener != null) {
            mOnItemClickListener = onItemClickListener;
        }
    }

    @Override
    public int getItemCount() {
        return mCourseOfMonthModelList == null ? 0:mCourseOfMonthModelList.size();
    }

    /**
     * Replaces the list by reference, with no copy, and redraws every row.
     */
    public void updateData(List<CourseDetailModel> data) {
        mCourseOfMonthModelList = data;
        notifyDataSetChanged();
    }

    class CourseDialogHolder extends RecyclerView.ViewHolder{

        private TimelineView timelineView;
        private TextView mCourseWeekLeftTv;
        private TextView mCourseDateLeftTv;
        private TextView mCourseWeekRightTv;
        private TextView mCourseDateRightTv;
        private TextView mClassNameLeftTv;
        private TextView mClassNameRightTv;
        private RelativeLayout leftItem;
        private RelativeLayout rightItem;

        public CourseDialogHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View itemView) {
            leftItem = (RelativeLayout) itemView.findViewById(R.id.left_item_ll);
            rightItem = (RelativeLayout) itemView.findViewById(R.id.right_item_ll);
            timelineView = (TimelineView) itemView.findViewById(R.id.time_line);
            mCourseWeekLeftTv = (TextView) itemView.findViewById(R.id.course_of_week_left_tv);
            mCourseDateLeftTv = (TextView) itemView.findViewById(R.id.course_of_date_left_tv);
            mCourseWeekRightTv = (TextView) itemView.findViewById(R.id.course_of_week_right_tv);
            mCourseDateRightTv = (TextView) itemView.findViewById(R.id.course_of_date_right_tv);
            mClassNameLeftTv = (TextView) itemView.findViewById(R.id.class_name_left_tv);
            mClassNameRightTv = (TextView) itemView.findViewById(R.id.class_name_right_tv);
        }
    }


}
