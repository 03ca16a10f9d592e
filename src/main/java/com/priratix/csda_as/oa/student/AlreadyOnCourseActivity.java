/*
 * Shows the details of a course the student has already attended, with the title bar set to
 * "已上课程". onCreate reads the course id from the launching intent's extras, sends it as JSON to the
 * over-course detail endpoint, and registers the activity as the RequestListener. onSuccess parses
 * the reply into a CourseDetailBean and posts bindView through the Handler made in onCreate, so
 * the view updates run on the thread that ran onCreate. Both onFail overloads post a toast the
 * same way. The Handler is created before the request starts, so every callback has it.
 */
package com.priratix.csda_as.oa.student;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.MyHttpPostUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.oa.Consts;
import com.priratix.csda_as.oa.coach.model.CourseDetailBean;
import com.priratix.csda_as.oa.orgmessage.model.workBean;
import com.priratix.csda_as.oa.student.model.QueryByIdParams;
import com.google.gson.Gson;

import java.util.List;

public class AlreadyOnCourseActivity extends BaseTitleBarActivity implements RequestListener {


    /**
     * Read from the "post.course.id.key" extra; it stays null when the intent or its extras are
     * missing, and then no request is sent and the screen keeps its layout defaults.
     */
    private String courseId;
    /**
     * Bound to the looper of the thread that runs onCreate; all three callbacks post their UI work
     * through it.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        Intent intent = getIntent();
        mHandler = new Handler();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    courseId = bundle.getString("post.course.id.key");
                }
            }

            // Without an id nothing is requested, so bindView never runs and even the section
            // icons are not drawn.
            if (courseId != null) {
                Gson g = new Gson();
                String params = g.toJson(new QueryByIdParams(courseId));
                // The tag string is what onSuccess switches on, so it must match that case label
                // exactly or the reply is dropped.
                MyHttpPostUtil loadOverCourse = new MyHttpPostUtil("post.over.course.tag", Consts.HTTP_POST_OVER_COURSE_DETAIL, params, 250, 244, HttpUtil.TYPE.OTHER, this);
                loadOverCourse.start();
            }


    }

    private void initView() {
    }


    @Override
    protected void initTitleBar() {


        mTitleBar.setTitle("已上课程");
        mTitleBar.setTitleColor(Color.WHITE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_student_already_on_course;
    }

    /**
     * Looks up every view on each call and draws the same left icon on the three section titles
     * before touching the model. With a null model only these icons change. Course fields pass
     * through getNullString, but coach name and identity are set as they come.
     */
    private void bindView(CourseDetailBean courseDetailModel) {
        TextView mCourseNameTv, mCourseDataTv, mCourseTimeTv, mCourseIntroTv;
        ImageView mCoachHeadIv;
        TextView mCoachNameTv, mCoachIdentityTv, mCoachSummarTv, mClazzTagTitleTv;
        TextView mCoachSupumTitleTv, mAttachTagTitleTv, mJobTv;
        mCourseNameTv = (TextView) findViewById(R.id.course_name_tv);
        mCourseDataTv = (TextView) findViewById(R.id.course_date_tv);
        mCourseTimeTv = (TextView) findViewById(R.id.course_time_tv);
        mCourseIntroTv = (TextView) findViewById(R.id.clazz_intro_tv);
        mCoachHeadIv = (ImageView) findViewById(R.id.header_iv);
        mCoachNameTv = (TextView) findViewById(R.id.user_name_tv);
        mCoachIdentityTv = (TextView) findViewById(R.id.user_identity_tv);
        mCoachSummarTv = (TextView) findViewById(R.id.coach_sum_up_tv);

        mClazzTagTitleTv = (TextView) findViewById(R.id.clazz_tag_title_tv);
        ToolsUtil.drawTextViewPicLeft(mContext, mClazzTagTitleTv, R.mipmap.banjijianjie, 40, 40, 10);

        mCoachSupumTitleTv = (TextView) findViewById(R.id.coach_supum_tag_title_tv);
        ToolsUtil.drawTextViewPicLeft(mContext, mCoachSupumTitleTv, R.mipmap.banjijianjie, 40, 40, 10);

        mAttachTagTitleTv = (TextView) findViewById(R.id.attach_tag_title_tv);
        ToolsUtil.drawTextViewPicLeft(mContext, mAttachTagTitleTv, R.mipmap.banjijianjie, 40, 40, 10);

        mJobTv = (TextView) findViewById(R.id.job_tv);

        if (courseDetailModel != null) {

            mCourseNameTv.setText(ToolsUtil.getNullString(courseDetailModel.getClazzName()));
            mCourseDataTv.setText(ToolsUtil.getNullString(courseDetailModel.getItemDate()));
            // Joins both ends with a tilde, so a start of "09:00" and an end of "10:30" shows
            // "09:00 ~ 10:30".
            mCourseTimeTv.setText(ToolsUtil.getNullString(courseDetailModel.getStartTime()) + " ~ " + ToolsUtil.getNullString(courseDetailModel.getEndTime()));
            mCourseIntroTv.setText(ToolsUtil.getNullString(courseDetailModel.getIntro()));
            mCoachSummarTv.setText(ToolsUtil.getNullString(courseDetailModel.getSummary()));
            CourseDetailBean.CoachBean coachBean = courseDetailModel.getCoach();
            List<workBean> taskList = courseDetailModel.getItemTaskList();
            // Without a coach, the avatar, name and identity views keep whatever the layout gives
            // them.
            if (coachBean != null) {
                HttpUtil.Glide_loadRoundimage(coachBean.getIcon(), mCoachHeadIv, mContext, true);
                mCoachNameTv.setText(coachBean.getRealName());
                mCoachIdentityTv.setText(coachBean.getUserTypeValue());
            }

            // only the first task of the lesson is shown
            if (taskList != null && taskList.size() > 0) {
                mJobTv.setText(ToolsUtil.getNullString(taskList.get(0).getTaskContent()));
            }

        }
    }

    @Override
    public void onSuccess(String tag, String msg) {

        // Only the over-course tag is handled; replies under any other tag are ignored.
        switch (tag) {
            case "post.over.course.tag":
                // A null reply leaves the screen unbound, with no toast.
                if(msg!=null){
                    Gson g=new Gson();
                    // Parsing happens in the callback, and the result is final so the posted
                    // Runnable can capture it; the Runnable only binds.
                    final CourseDetailBean courseDetailModel=g.fromJson(msg,CourseDetailBean.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bindView(courseDetailModel);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onFail(final String msg) {

        // Shows the failure text as given, with no mapping of known codes.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onFail(final int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Appending an empty string turns the int into text, so a code of 5 shows as "5".
                Toast.makeText(mContext, fileCode + "", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
