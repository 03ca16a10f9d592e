/*
 * Fills the homework row: it adds a left icon to the section title and shows the task content of
 * the first entry in the course's task list.
 */
package com.priratix.csda_as.oa.coach.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.oa.coach.model.CourseDetailBean;
import com.priratix.csda_as.oa.orgmessage.model.workBean;

public class ViewHolder5 extends BaseHolder {
    TextView title;
    TextView homework_text;
    public ViewHolder5(View view) {
        super(view);
        homework_text = (TextView) view.findViewById(R.id.homework_text);
        title = (TextView) view.findViewById(R.id.course_homework_title_tv);
    }

    @Override
    public void setUpData(Object o) {
        CourseDetailBean coursemodel = (CourseDetailBean) o;
        ToolsUtil.drawTextViewPicLeft(title.getContext(),title,R.mipmap.banjijianjie,40,40,10);
        // Only element 0 is shown. When the list is null or empty, homework_text is left
        // unchanged.
        if (coursemodel.getItemTaskList() != null && coursemodel.getItemTaskList().size() > 0) {
            // List elements are cast to workBean, so any other element type throws here.
            homework_text.setText(((workBean) coursemodel.getItemTaskList().get(0)).getTaskContent());
        }

    }
}
