/*
 * Chooses and inflates the row layout and holder for a course-detail list from a row index
 * (viewType) and the lesson status given at construction. Row 0 always gets the class-name header,
 * row 1 picks one of three holders by status, and rows 2 and 3 are built only for a COURSED
 * lesson. Every combination the switch does not cover returns null, so callers must ask only for
 * rows that are valid for the current status.
 */
package com.priratix.csda_as.oa.coach.tool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.R;
import com.priratix.csda_as.oa.coach.viewholder.BaseHolder;
import com.priratix.csda_as.oa.coach.viewholder.ViewHolder1;
import com.priratix.csda_as.oa.coach.viewholder.ViewHolder2;
import com.priratix.csda_as.oa.coach.viewholder.ViewHolder3;
import com.priratix.csda_as.oa.coach.viewholder.ViewHolder4;
import com.priratix.csda_as.oa.coach.viewholder.ViewHolder5;
import com.priratix.csda_as.oa.coach.viewholder.ViewHolder6;

/**
 * 根据位置和课程状态创建对应的viewHolder
 */
public class ViewFactory {
    /**
     * Lesson status compared against the common.type constants in getViewRes; it is set only in
     * the constructor, so a status change needs a new factory.
     */
    private Enum type;
    private ViewGroup viewGroup;



    public ViewFactory(Enum type, ViewGroup viewGroup) {
        this.type = type;
        this.viewGroup = viewGroup;
    }


    /**
     * Inflates with attachToRoot false, so the view takes layout params from viewGroup but
     * attaching it is left to the caller. Example: viewType 2 with status COURSING matches no
     * branch and returns null, and any viewType of 4 or more also returns null.
     */
    public BaseHolder getViewRes(int viewType, ViewGroup viewGroup) {
        BaseHolder holder = null;
        View v = null;
        switch (viewType) {
//            课程详情
            case 0:
//                1.班级名称和当前时间
                v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.course_coursedetailitem_layout, viewGroup, false);
                holder = new ViewHolder1(v);
                break;
//                2.开始上课 / 到课 / 课堂总结
            case 1:
                // A status that matches none of the three constants leaves holder null for this
                // row.
                if (type.equals(common.type.UNCOURSE)) {
                    v = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.course_startitem_layout, viewGroup, false);
                    holder = new ViewHolder6(v);
                } else if (type.equals(common.type.COURSING)) {//上课ing
                    v = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.course_arriveitem_layout, viewGroup, false);
                    holder = new ViewHolder4(v);
                } else if (type.equals(common.type.COURSED)) {//已上课
                    v = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.course_summarizeitem_layout, viewGroup, false);
                    holder = new ViewHolder2(v);
                }
                break;
//                3.出勤情况
            case 2:

                if (type.equals(common.type.COURSED)) {
                    v = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.course_attendanceitem_layout, viewGroup, false);
                    holder = new ViewHolder3(v);
                }
                break;
//                4.作业布置
            case 3:
                if (type.equals(common.type.COURSED)) {
                    v = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.course_homeworkitem_layout, viewGroup, false);

                    holder = new ViewHolder5(v);
                }
                break;

        }

        return holder;
    }
}
