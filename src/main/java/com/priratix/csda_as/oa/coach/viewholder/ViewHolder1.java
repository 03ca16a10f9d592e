/*
 * Binds a course's coach header row. The constructor looks up the row's views once. setUpData then
 * casts the item to CourseDetailBean and fills in the coach's round avatar, real name and
 * user-type label, the course intro, and a left icon on the detail heading.
 */
package com.priratix.csda_as.oa.coach.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.oa.coach.model.CourseDetailBean;

public class ViewHolder1 extends BaseHolder {
    ImageView icon;
    TextView username;
    TextView personmark;
    TextView title;
    private TextView mCourseIntroTv;
    TextView mCourseDetail;
    public ViewHolder1(View view) {
        super(view);
        icon = (ImageView) view.findViewById(R.id.icon);
        username = (TextView) view.findViewById(R.id.username);
        personmark = (TextView) view.findViewById(R.id.personmark);
        title = (TextView) view.findViewById(R.id.title);
        mCourseIntroTv = (TextView) view.findViewById(R.id.course_intro_tv);
        mCourseDetail = (TextView) view.findViewById(R.id.course_detail_title);
    }

    @Override
    public void setUpData(Object o) {
        // Any item that is not a CourseDetailBean throws ClassCastException here, and the coach
        // lines below need getCoach() to return non-null.
        final CourseDetailBean coursemodel = (CourseDetailBean) o;

        ToolsUtil.drawTextViewPicLeft(mCourseDetail.getContext(),mCourseDetail,R.mipmap.banjijianjie,40,40,10);
        HttpUtil.Glide_loadRoundimage(coursemodel.getCoach().getIcon(),icon,icon.getContext(),false);
        username.setText(coursemodel.getCoach().getRealName());
        personmark.setText(coursemodel.getCoach().getUserTypeValue());
        // The intro is passed through ToolsUtil.getNullString before it is shown, not set
        // directly.
        mCourseIntroTv.setText(ToolsUtil.getNullString(coursemodel.getIntro()));
    }
}
