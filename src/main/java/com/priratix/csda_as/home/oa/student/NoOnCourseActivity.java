/*
 * Shows a course not yet taken and lets the student request or cancel leave for it. onCreate reads
 * the course id from the intent extras and, when one is present, POSTs it to
 * HomeConstants.LOAD_COURSE_URL. onResult dispatches on three tags, for loading, leave and leave
 * cancellation, and posts a task through handler for each, parsing with Gson where it reads the
 * body. The loaded model is kept in courseModel. showCourse fills the course views from a model
 * and picks the leave state: none, APPLY or CONFIRM. The leave button's clicks go to one
 * LeaveClickListener made at field init.
 */
package com.priratix.csda_as.home.oa.student;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.home.HomeConstants;
import com.priratix.csda_as.home.oa.student.model.LeaveSuccessModel;
import com.priratix.csda_as.home.oa.student.model.LoadCourseModel;
import com.priratix.csda_as.home.oa.student.model.QueryByIdParams;
import com.priratix.csda_as.match.callback.QueryCallback;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.PostRequestThread;
import com.priratix.csda_as.tools.tool.DateUtils;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.google.gson.Gson;

public class NoOnCourseActivity extends BaseTitleBarActivity implements QueryCallback {
    private Handler handler;
    String courseId;
    RelativeLayout leaveStatusLayout;
    TextView leaveTimeView;
    TextView leaveReasonView;
    TextView leaveButton;
    EditText reasonEdit;
    /**
     * Holds the last loaded course. It is set before CourseLoadedTask is posted, and that task is
     * built from the activity alone.
     */
    LoadCourseModel courseModel;

    /**
     * A single listener instance, built at field init with this activity, is attached to the leave
     * button each time showCourse runs.
     */
    private View.OnClickListener clickListener = new LeaveClickListener(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Created before the request starts, so every callback has a handler to post to.
        handler = new Handler();
        //取出intent中的数据
        if (intent != null) {

            Bundle b = intent.getExtras();
            if (b != null) {
                // A missing intent, extras or key leaves courseId null, and no load request is
                // sent; the screen then stays as laid out.
                courseId = b.getString("post.course.id.key");
            }

        }
        if (courseId != null) {
            Gson gson = new Gson();
            QueryByIdParams params = new QueryByIdParams(courseId);
            String paramsString = gson.toJson(params);
            // The tag must match the load case in onResult.
            Thread thread = new PostRequestThread("post.load.course.tag", HomeConstants.LOAD_COURSE_URL,
                    paramsString, 250, 244, ApiUrls.RequestType.OTHER, this);
            thread.start();
        }
    }

    /**
     * Reads its own courseModel parameter, which shadows the field of the same name.
     */
    private void showCourse(LoadCourseModel courseModel) {
        TextView courseNameView, courseDateView, courseTimeView, clazzIntroView, userNameView,
                userIdentityView,clazzTagTitleView,attachTagTitleView;
        reasonEdit = (EditText) findViewById(R.id.leave_reason_et);
        // The reason box is shown and the button label is set to the request-leave text before the
        // status check. With no leave record, or a status other than APPLY or CONFIRM, these
        // defaults stay.
        reasonEdit.setVisibility(View.VISIBLE);
        ImageView headerView;
        courseNameView = (TextView) findViewById(R.id.course_name_tv);
        courseDateView = (TextView) findViewById(R.id.course_date_tv);
        courseTimeView = (TextView) findViewById(R.id.course_time_tv);
        clazzIntroView = (TextView) findViewById(R.id.clazz_intro_tv);
        headerView = (ImageView) findViewById(R.id.header_iv);
        userNameView = (TextView) findViewById(R.id.user_name_tv);
        userIdentityView = (TextView) findViewById(R.id.user_identity_tv);
        // The status layout and leave views go into fields, not locals, so they stay reachable
        // after this method returns.
        leaveStatusLayout = (RelativeLayout) findViewById(R.id.apply_leave_status_ll);
        clazzTagTitleView = (TextView) findViewById(R.id.clazz_tag_title_tv);
        ToolsUtil.drawTextViewPicLeft(context, clazzTagTitleView, R.mipmap.banjijianjie, 40, 40, 10);
        attachTagTitleView = (TextView) findViewById(R.id.attach_tag_title_tv);
        ToolsUtil.drawTextViewPicLeft(context, attachTagTitleView, R.mipmap.banjijianjie, 40, 40, 10);
        leaveTimeView = (TextView) findViewById(R.id.leave_apply_time_tv);
        leaveReasonView = (TextView) findViewById(R.id.leave_reason_tv);
        leaveButton = (TextView) findViewById(R.id.leave_btn);
        leaveButton.setOnClickListener(clickListener);
        leaveButton.setText("我要请假");

        // APPLY and CONFIRM both hide the reason box and show the saved reason and request time.
        // APPLY relabels the button to cancel, while CONFIRM marks the status as coach-confirmed
        // in black and hides the button.
        if (courseModel != null && courseModel.getClazzLeaveApply() != null) {
            String leaveStatus = courseModel.getClazzLeaveApply().getStatus();
            if ("APPLY".equals(leaveStatus)) {
                leaveStatusLayout.setVisibility(View.VISIBLE);
                reasonEdit.setVisibility(View.GONE);
                leaveButton.setText("撤销");
                leaveReasonView.setText(ToolsUtil.getNullString(courseModel.getClazzLeaveApply().getLeaveReason()));
                // The pattern yyyy-MM-dd HH:mm:ss gives 24-hour time with seconds.
                String applyTime = DateUtils.formatDate(courseModel.getClazzLeaveApply().getCreateDate(), "yyyy-MM-dd HH:mm:ss");
                leaveTimeView.setText("请假时间: " + applyTime);
            } else if ("CONFIRM".equals(leaveStatus)) {
                leaveStatusLayout.setVisibility(View.VISIBLE);
                reasonEdit.setVisibility(View.GONE);
                leaveButton.setText("已确认请假");
                leaveReasonView.setText(ToolsUtil.getNullString(courseModel.getClazzLeaveApply().getLeaveReason()));
                String applyTime = DateUtils.formatDate(courseModel.getClazzLeaveApply().getCreateDate(), "yyyy-MM-dd HH:mm:ss");
                leaveTimeView.setText("请假时间: " + applyTime);
                TextView leaveStatusView = (TextView) findViewById(R.id.leave_status_tv);
                leaveStatusView.setText("教练已确认");
                leaveStatusView.setTextColor(Color.BLACK);
                leaveButton.setVisibility(View.GONE);
            }

        }
        // Course fields are filled independently of the leave block, so a course without a leave
        // record still shows its details.
        if (courseModel != null) {
            courseNameView.setText(ToolsUtil.getNullString(courseModel.getClazzName()));
            courseDateView.setText(ToolsUtil.getNullString(courseModel.getItemDate()));
            courseTimeView.setText(ToolsUtil.getNullString(courseModel.getStartTime()) + " ~ " + ToolsUtil.getNullString(courseModel.getEndTime()));
            clazzIntroView.setText(ToolsUtil.getNullString(courseModel.getIntro()));
            LoadCourseModel.CoachBean coachBean = courseModel.getCoach();
            // The coach photo, name and type are set only when a coach object is present.
            if (coachBean != null) {
                ApiUrls.loadImage(coachBean.getIcon(), headerView, context,true);
                userNameView.setText(coachBean.getRealName());
                userIdentityView.setText(coachBean.getUserTypeValue());
            }
        }
    }

    @Override
    protected void setupTitleBar() {
        this.titleBar.setTitle("未上课程");
        this.titleBar.setTitleColor(Color.WHITE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_no_on_course;
    }

    @Override
    public void onResult(String tagString, String result) {
        // Each tag stands for one request kind, and an unknown tag is ignored.
        switch (tagString) {
            case "post.load.course.tag":
                // A null load result posts nothing, so the course views keep their layout
                // defaults.
                if (result != null) {
                    Gson gson = new Gson();
                    courseModel = gson.fromJson(result, LoadCourseModel.class);
                    handler.post(new CourseLoadedTask(this));
                }
                break;
            case "post.leave.course.tag":
                // A null leave result posts nothing; otherwise the body is parsed as
                // LeaveSuccessModel and handed to its task.
                if (result != null) {
                    Gson gson = new Gson();
                    LeaveSuccessModel leaveSuccessModel = gson.fromJson(result, LeaveSuccessModel.class);
                    handler.post(new LeaveSuccessTask(this, leaveSuccessModel));
                }
                break;
            case "post.cancel.leave.course.tag":
                // Cancellation posts its task without reading result, so it runs even when result
                // is null.
                handler.post(new CancelLeaveTask(this));
                break;

        }
    }

    @Override
    public void onError(String error) {
        // Every error message, whichever request it came from, goes to LeaveErrorTask.
        handler.post(new LeaveErrorTask(this, error));
    }

    @Override
    public void onErrorCode(int errorCode) {

    }

}
