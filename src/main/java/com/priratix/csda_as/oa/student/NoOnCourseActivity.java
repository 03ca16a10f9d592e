/*
 * Shows a course that has not yet taken place and lets the student request leave from it or cancel
 * that request. onCreate sends the course id to the load-course endpoint. onSuccess keeps the
 * parsed LoadCourseModel in a field and binds it through the Handler. One button changes role with
 * the status of the leave request stored in that model: with no request or "NOTLEAVE" it sends the
 * typed reason, with "APPLY" it cancels the request by its own id, and with "CONFIRM" it is
 * hidden. Leave and cancel replies update both the views and the stored request, so the next tap
 * takes the other branch. The views these replies touch are cached in fields by bindView, so the
 * course must be bound before they arrive.
 */
package com.priratix.csda_as.oa.student;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.MyHttpPostUtil;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.oa.Consts;
import com.priratix.csda_as.oa.student.model.ApplyLeaveParams;
import com.priratix.csda_as.oa.student.model.LeaveSuccessModel;
import com.priratix.csda_as.oa.student.model.LoadCourseModel;
import com.priratix.csda_as.oa.student.model.QueryByIdParams;
import com.google.gson.Gson;

public class NoOnCourseActivity extends BaseTitleBarActivity implements RequestListener {


    /**
     * Used twice: to load the course in onCreate and as the course named in ApplyLeaveParams when
     * leave is requested.
     */
    private String courseId;
    private Handler mHandler;
    /**
     * Null until the load reply arrives; the click listener returns at once while it is null, so
     * taps before loading do nothing.
     */
    private LoadCourseModel loadCourseModel;

    /**
     * These views are looked up only in bindView, and the leave and cancel callbacks use them, so
     * they stay null until the first bind.
     */
    private EditText mLeaveReasonEt;
    private RelativeLayout relativeLayout;
    private TextView leaveBtn, leavReasonTv, leaveTimeTv;





    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mHandler = new Handler();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                courseId = bundle.getString("post.course.id.key");
            }
        }

        // Without an id no load is sent, bindView never runs, and the button never gets its
        // listener.
        if (courseId != null) {
            Gson g = new Gson();
            String params = g.toJson(new QueryByIdParams(courseId));
            MyHttpPostUtil loadCourse = new MyHttpPostUtil("post.load.course.tag", Consts.HTTP_POST_LOAD_COURSE_DETAIL, params, 250, 244, HttpUtil.TYPE.OTHER, this);
            loadCourse.start();

        }


    }

    /**
     * Starts from the default state: reason box visible, listener attached, button text "我要请假".
     * Only "APPLY" or "CONFIRM" change this. Any other status, including "NOTLEAVE" or none, keeps
     * the default so a new reason can be typed.
     */
    private void bindView(LoadCourseModel loadCourseModel) {
        TextView mCourseNameTv, mCourseDataTv, mCourseTimeTv, mCourseIntroTv;
        ImageView mCoachHeadIv;
        TextView mCoachNameTv, mCoachIdentityTv, mClazzTagTitleTv;
        mLeaveReasonEt = (EditText) findViewById(R.id.leave_reason_et);
        // Shown here first because the status branches below hide it, and a new request is entered
        // in it.
        mLeaveReasonEt.setVisibility(View.VISIBLE);
        mCourseNameTv = (TextView) findViewById(R.id.course_name_tv);
        mCourseDataTv = (TextView) findViewById(R.id.course_date_tv);
        mCourseTimeTv = (TextView) findViewById(R.id.course_time_tv);
        mCourseIntroTv = (TextView) findViewById(R.id.clazz_intro_tv);
        mCoachHeadIv = (ImageView) findViewById(R.id.header_iv);
        mCoachNameTv = (TextView) findViewById(R.id.user_name_tv);
        mCoachIdentityTv = (TextView) findViewById(R.id.user_identity_tv);
        relativeLayout = (RelativeLayout) findViewById(R.id.apply_leave_status_ll);


        mClazzTagTitleTv = (TextView) findViewById(R.id.clazz_tag_title_tv);
        ToolsUtil.drawTextViewPicLeft(mContext, mClazzTagTitleTv, R.mipmap.banjijianjie, 40, 40, 10);

        TextView mAttachTagTitleTv = (TextView) findViewById(R.id.attach_tag_title_tv);
        ToolsUtil.drawTextViewPicLeft(mContext, mAttachTagTitleTv, R.mipmap.banjijianjie, 40, 40, 10);

        leaveTimeTv = (TextView) findViewById(R.id.leave_apply_time_tv);
        leavReasonTv = (TextView) findViewById(R.id.leave_reason_tv);
        leaveBtn = (TextView) findViewById(R.id.leave_btn);
        leaveBtn.setOnClickListener(applyLeaveListener);
        leaveBtn.setText("我要请假");
        // The status panel keeps the layout's visibility unless one of the two statuses below
        // shows it.
        if (loadCourseModel != null && loadCourseModel.getClazzLeaveApply() != null) {
            String status = loadCourseModel.getClazzLeaveApply().getStatus();

            if ("APPLY".equals(status)) {
                relativeLayout.setVisibility(View.VISIBLE);
                mLeaveReasonEt.setVisibility(View.GONE);
                // The button now reads as cancel, which matches the "APPLY" branch of the click
                // listener.
                leaveBtn.setText("撤销");
                leavReasonTv.setText(ToolsUtil.getNullString(loadCourseModel.getClazzLeaveApply().getLeaveReason()));
                // The creation time is treated as milliseconds and formatted to second precision.
                String time = TimeUtil.mills2FormatTime(loadCourseModel.getClazzLeaveApply().getCreateDate(), "yyyy-MM-dd HH:mm:ss");
                leaveTimeTv.setText("请假时间: " + time);
            } else if ("CONFIRM".equals(status)) {
                relativeLayout.setVisibility(View.VISIBLE);
                mLeaveReasonEt.setVisibility(View.GONE);
                leaveBtn.setText("已确认请假");
                leavReasonTv.setText(ToolsUtil.getNullString(loadCourseModel.getClazzLeaveApply().getLeaveReason()));
                String time = TimeUtil.mills2FormatTime(loadCourseModel.getClazzLeaveApply().getCreateDate(), "yyyy-MM-dd HH:mm:ss");
                leaveTimeTv.setText("请假时间: " + time);
                TextView mLeaveStatusTv = (TextView) findViewById(R.id.leave_status_tv);
                mLeaveStatusTv.setText("教练已确认");
                mLeaveStatusTv.setTextColor(Color.BLACK);
                // A confirmed request hides the button, so the listener's "CONFIRM" case cannot be
                // reached from this screen.
                leaveBtn.setVisibility(View.GONE);
            }
        }

        // Course fields are filled after the status block, independently of it; the coach views
        // change only when a coach is present.
        if (loadCourseModel != null) {

            mCourseNameTv.setText(ToolsUtil.getNullString(loadCourseModel.getClazzName()));
            mCourseDataTv.setText(ToolsUtil.getNullString(loadCourseModel.getItemDate()));
            mCourseTimeTv.setText(ToolsUtil.getNullString(loadCourseModel.getStartTime()) + " ~ " + ToolsUtil.getNullString(loadCourseModel.getEndTime()));
            mCourseIntroTv.setText(ToolsUtil.getNullString(loadCourseModel.getIntro()));
            LoadCourseModel.CoachBean coachBean = loadCourseModel.getCoach();
            if (coachBean != null) {
                HttpUtil.Glide_loadRoundimage(coachBean.getIcon(), mCoachHeadIv, mContext, true);
                mCoachNameTv.setText(coachBean.getRealName());
                mCoachIdentityTv.setText(coachBean.getUserTypeValue());
            }

        }
    }

    // cancels a pending leave request, or sends a new one with the entered reason
    private View.OnClickListener applyLeaveListener = new MultiClickListener() {


        @Override
        public void onMultiClick(View v) {
            // The status comes from the loaded model, so the button does nothing until the course
            // has loaded.
            if (loadCourseModel == null) {
                return;
            }
            // The branches are: no request or "NOTLEAVE" sends a new one, "APPLY" cancels, and any
            // other status such as "CONFIRM" does nothing.
            LoadCourseModel.ClazzLeaveApplyBean clazzLeaveApply = loadCourseModel.getClazzLeaveApply();
            if (clazzLeaveApply != null) {
                String status = clazzLeaveApply.getStatus();

                if ("APPLY".equals(status)) {
                    String id = clazzLeaveApply.getId();
                    Gson g = new Gson();
                    // Here QueryByIdParams carries the leave request's id, not the course id used
                    // in onCreate.
                    String params = g.toJson(new QueryByIdParams(id));
                    MyHttpPostUtil queryCourses = new MyHttpPostUtil("post.cancel.leave.course.tag", Consts.HTTP_POST_CANCEL_LEAVE_COURSE, params, 250, 244, HttpUtil.TYPE.OTHER, NoOnCourseActivity.this);
                    queryCourses.start();
                } else if ("NOTLEAVE".equals(status)  ) {
                    String reason = mLeaveReasonEt.getText().toString();
                    // An empty reason stops with a toast; a reason of only spaces is not empty and
                    // is sent.
                    if (TextUtils.isEmpty(reason)) {
                        Toast.makeText(mContext, "请输入请假理由", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Gson g = new Gson();
                    String params = g.toJson(new ApplyLeaveParams(courseId, reason));
                    MyHttpPostUtil applyLeave = new MyHttpPostUtil("post.leave.course.tag", Consts.HTTP_POST_LEAVE_COURSE, params, 250, 244, HttpUtil.TYPE.OTHER, NoOnCourseActivity.this);
                    applyLeave.start();
                }
            }
            else {
                String reason = mLeaveReasonEt.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(mContext, "请输入请假理由", Toast.LENGTH_SHORT).show();
                    return;
                }
                Gson g = new Gson();
                String params = g.toJson(new ApplyLeaveParams(courseId, reason));
                MyHttpPostUtil applyLeave = new MyHttpPostUtil("post.leave.course.tag", Consts.HTTP_POST_LEAVE_COURSE, params, 250, 244, HttpUtil.TYPE.OTHER, NoOnCourseActivity.this);
                applyLeave.start();
            }


        }
    };

    @Override
    protected void initTitleBar() {


        mTitleBar.setTitle("未上课程");
        mTitleBar.setTitleColor(Color.WHITE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_student_no_on_course;
    }

    @Override
    public void onSuccess(String tag, String msg) {
        // Three replies share this callback, told apart only by the tag each MyHttpPostUtil was
        // built with.
        switch (tag) {
            case "post.load.course.tag":
                if (msg != null) {
                    Gson g = new Gson();
                    // Stored in the field before posting, because the click listener later reads
                    // this field for the status and the request id.
                    loadCourseModel = g.fromJson(msg, LoadCourseModel.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bindView(loadCourseModel);
                        }
                    });
                }
                break;
            case "post.leave.course.tag":
                if (msg != null) {
                    Gson g = new Gson();
                    // Parsing happens in the callback; the posted Runnable only updates the views
                    // and the stored request.
                    final LeaveSuccessModel leaveSuccessModel = g.fromJson(msg, LeaveSuccessModel.class);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // The panel and button switch to the pending state even if parsing
                            // gave null; in that case the reason and time views keep their earlier
                            // text.
                            Toast.makeText(mContext, "请假信息已发送，等待教练确认", Toast.LENGTH_SHORT).show();
                            relativeLayout.setVisibility(View.VISIBLE);
                            mLeaveReasonEt.setVisibility(View.GONE);
                            leaveBtn.setText("撤销");
                            if (leaveSuccessModel != null) {
                                // The stored request, so that the next tap (撤销) cancels it.
                                if (loadCourseModel != null) loadCourseModel.setClazzLeaveApply(leaveSuccessModel);
                                leavReasonTv.setText(ToolsUtil.getNullString(leaveSuccessModel.getLeaveReason()));
                                String time = TimeUtil.mills2FormatTime(leaveSuccessModel.getCreateDate(), "yyyy-MM-dd HH:mm:ss");
                                leaveTimeTv.setText("请假时间: " + time);
                            }
                        }
                    });
                }
                break;

            case "post.cancel.leave.course.tag":
                // The reply body is not read; success alone resets the screen.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadCourseModel != null) {

                            LoadCourseModel.ClazzLeaveApplyBean clazzLeaveApply = loadCourseModel.getClazzLeaveApply();
                            if (clazzLeaveApply != null) {
                                // Setting the stored status to "NOTLEAVE" sends the next tap down
                                // the new-request branch. With no stored request that branch is
                                // taken anyway.
                                clazzLeaveApply.setStatus("NOTLEAVE");
                            }
                        }

                        // INVISIBLE, unlike the GONE used elsewhere, hides the panel but keeps its
                        // space in the layout.
                        relativeLayout.setVisibility(View.INVISIBLE);
                        mLeaveReasonEt.setVisibility(View.VISIBLE);
                        leaveBtn.setText("我要请假");
                    }
                });
                break;
        }
    }

    @Override
    public void onFail(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Two failure strings get fixed messages ("未找到请假信息" and "你已经请过假了"); any other
                // string is shown as it came.
                if ("161".equals(msg)) {
                    Toast.makeText(mContext, "未找到请假信息", Toast.LENGTH_SHORT).show();
                } else if ("160".equals(msg)) {
                    Toast.makeText(mContext, "你已经请过假了", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Failures reported as int codes show nothing on this screen.
     */
    @Override
    public void onFail(final int fileCode) {

    }
}
