/*
 * Shows the detail of a course already taken, identified by a course id passed in the launching
 * intent's extras. onCreate POSTs that id as QueryByIdParams to HomeConstants.OVER_COURSE_URL on a
 * PostRequestThread, with this activity as the callback. onResult turns the JSON into a
 * CourseDetailBean with Gson and posts an update task through handler. Failures post message or
 * code error tasks the same way. showCourseDetail looks up the views and fills them from the bean.
 * Without a course id no request is made.
 */
package com.priratix.csda_as.home.oa.student;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.home.HomeConstants;
import com.priratix.csda_as.home.oa.coach.model.CourseDetailBean;
import com.priratix.csda_as.home.oa.orgmessage.model.workBean;
import com.priratix.csda_as.home.oa.student.model.QueryByIdParams;
import com.priratix.csda_as.match.callback.QueryCallback;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.PostRequestThread;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.google.gson.Gson;

import java.util.List;

public class AlreadyOnCourseActivity extends BaseTitleBarActivity implements QueryCallback {
    private Handler          handler;
    private String           courseId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPlaceholder();
        Intent intent = getIntent();
        // Created on the thread running onCreate, so tasks posted from the callbacks run there.
        handler = new Handler();
        if (intent != null) {
            //取出intent中的数据
            Bundle b = intent.getExtras();
            if (b != null) {
                // The id lives under this extras key. A missing intent, extras or key leaves
                // courseId null and skips the request below.
                courseId = b.getString("post.course.id.key");
            }

        }
        if (courseId != null) {
            Gson gson = new Gson();
            // The request body is the course id wrapped in QueryByIdParams and turned into JSON.
            QueryByIdParams params = new QueryByIdParams(courseId);
            String paramsString = gson.toJson(params);
            // This tag must match the case in onResult, or the response is ignored.
            Thread thread = new PostRequestThread("post.over.course.tag", HomeConstants.OVER_COURSE_URL,
                    paramsString, 250, 244, ApiUrls.RequestType.OTHER, this);
            thread.start();
        }
    }

    private void initPlaceholder() {

    }

    @Override
    protected void setupTitleBar() {
        this.titleBar.setTitle("已上课程");
        this.titleBar.setTitleColor(Color.WHITE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_already_on_course;
    }

    private void showCourseDetail(CourseDetailBean courseDetailBean) {
        // Views are looked up on every call and kept only in locals.
        TextView courseNameView, courseDateView, courseTimeView, clazzIntroView, userNameView, userIdentityView,
                coachSumUpView,clazzTagTitleView,coachSupumTagTitleView,attachTagTitleView,jobView;
        ImageView headerView;
        courseNameView = (TextView) findViewById(R.id.course_name_tv);
        courseDateView = (TextView) findViewById(R.id.course_date_tv);
        courseTimeView = (TextView) findViewById(R.id.course_time_tv);
        clazzIntroView = (TextView) findViewById(R.id.clazz_intro_tv);
        headerView = (ImageView) findViewById(R.id.header_iv);
        userNameView = (TextView) findViewById(R.id.user_name_tv);
        userIdentityView = (TextView) findViewById(R.id.user_identity_tv);
        coachSumUpView = (TextView) findViewById(R.id.coach_sum_up_tv);
        clazzTagTitleView = (TextView) findViewById(R.id.clazz_tag_title_tv);
        // The same icon is drawn to the left of each of the three section titles with the same
        // size and padding arguments. This runs even when the bean is null.
        ToolsUtil.drawTextViewPicLeft(context, clazzTagTitleView, R.mipmap.banjijianjie, 40, 40, 10);
        coachSupumTagTitleView = (TextView) findViewById(R.id.coach_supum_tag_title_tv);
        ToolsUtil.drawTextViewPicLeft(context, coachSupumTagTitleView, R.mipmap.banjijianjie, 40, 40, 10);
        attachTagTitleView = (TextView) findViewById(R.id.attach_tag_title_tv);
        ToolsUtil.drawTextViewPicLeft(context, attachTagTitleView, R.mipmap.banjijianjie, 40, 40, 10);
        jobView = (TextView) findViewById(R.id.job_tv);
        // With a null bean only the title icons are set, and every other view keeps its layout
        // text.
        if (courseDetailBean != null) {
            courseNameView.setText(ToolsUtil.getNullString(courseDetailBean.getClazzName()));
            courseDateView.setText(ToolsUtil.getNullString(courseDetailBean.getItemDate()));
            // Start and end are joined by " ~ ". For example, a bean holding 09:00 and 10:30 shows
            // "09:00 ~ 10:30".
            courseTimeView.setText(ToolsUtil.getNullString(courseDetailBean.getStartTime()) + " ~ " + ToolsUtil.getNullString(courseDetailBean.getEndTime()));
            clazzIntroView.setText(ToolsUtil.getNullString(courseDetailBean.getIntro()));
            coachSumUpView.setText(ToolsUtil.getNullString(courseDetailBean.getSummary()));
            CourseDetailBean.CoachBean coachBean = courseDetailBean.getCoach();
            List<workBean> workBeanList = courseDetailBean.getItemTaskList();
            // The photo, name and type are filled only when a coach object is present; otherwise
            // those views keep their layout defaults.
            if (coachBean != null) {
                ApiUrls.loadImage(coachBean.getIcon(), headerView, context,true);
                userNameView.setText(coachBean.getRealName());
                userIdentityView.setText(coachBean.getUserTypeValue());
            }
            // Only the first task's content is shown; an empty or null list leaves jobView
            // unchanged.
            if (workBeanList != null && workBeanList.size() > 0) {
                jobView.setText(ToolsUtil.getNullString(workBeanList.get(0).getTaskContent()));
            }
        }

    }

    @Override
    public void onResult(String tagString, String result) {
        // Only the course-detail tag is handled. A null result posts nothing, so the screen stays
        // as laid out.
        switch (tagString) {
            case "post.over.course.tag":
                if (result != null) {
                    Gson gson = new Gson();
                    // The whole response body is parsed as one CourseDetailBean. A malformed body
                    // makes fromJson throw here, before anything is posted.
                    CourseDetailBean courseDetailBean = gson.fromJson(result, CourseDetailBean.class);
                    handler.post(new CourseDetailUpdateTask(this, courseDetailBean));
                }

                break;
        }
    }

    @Override
    public void onError(String error) {
        // Errors reach the UI the same way as results, through handler, with the message and the
        // code carried by separate task types.
        handler.post(new CourseErrorTask(this, error));
    }

    @Override
    public void onErrorCode(int errorCode) {
        handler.post(new CourseCodeErrorTask(this, errorCode));
    }
}
