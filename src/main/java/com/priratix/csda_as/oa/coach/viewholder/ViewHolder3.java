/*
 * Fills the attendance summary row for a CourseDetailBean. It builds one line each for absent,
 * on-leave and present students by passing each list to common.getString, and it adds a left icon
 * to the section title.
 */
package com.priratix.csda_as.oa.coach.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.oa.coach.model.CourseDetailBean;
import com.priratix.csda_as.oa.coach.tool.common;

import java.util.ArrayList;

public class ViewHolder3 extends BaseHolder {
    TextView attendance;
    TextView unattendance;
    TextView leave;
    TextView title;

    public ViewHolder3(View view) {
        super(view);
        attendance = (TextView) view.findViewById(R.id.attendance);
        unattendance = (TextView) view.findViewById(R.id.unattendance);
        leave = (TextView) view.findViewById(R.id.leave);
        title = (TextView) view.findViewById(R.id.attach_status_sum_tv);
    }

    @Override
    public void setUpData(Object o) {
        CourseDetailBean coursemodel = (CourseDetailBean) o;
        // The labels read "absent", "on leave" and "arrived". Each list is cast to raw ArrayList,
        // so a getter returning another List type fails here.
        unattendance.setText("旷课:"+common.getString((ArrayList) coursemodel.getAbsenceStudent(),0));
        leave.setText("请假:"+common.getString((ArrayList) coursemodel.getLeaveStudent(),2));
        attendance.setText("已到:"+common.getString((ArrayList) coursemodel.getNormalStudent(),1));
        ToolsUtil.drawTextViewPicLeft(title.getContext(),title,R.mipmap.banjijianjie,40,40,10);

    }
}
