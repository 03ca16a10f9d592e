/*
 * Lets the coach end a lesson. It reads the lesson from the static common.detailBean and the three
 * student lists in common, shows the class name, time and attendance counts, and on submit sends
 * the typed summary and homework with those lists to the server. onCreate dereferences
 * common.detailBean directly, so an earlier detail load must have set it. A successful submit
 * clears the shared data and returns common.RequestCode to the caller.
 */
package com.priratix.csda_as.oa.coach.view;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.oa.coach.model.OverClassModel;
import com.priratix.csda_as.oa.coach.tool.common;
import com.priratix.csda_as.oa.orgmessage.presenter.ActionPresener;
import com.priratix.csda_as.oa.orgmessage.presenter.CallBack;
import com.zhy.autolayout.AutoLayoutActivity;

public class FinishCourseActivity extends AutoLayoutActivity{
    private EditText summarize_text;
    private EditText homework_text;
    private TextView attendance_text,leave_text,unattendance_text,coursename,coursetime;
    private Button submit;
    private String id;
    private ActionPresener presener = new ActionPresener();
    /**
     * Request body, built once in onCreate from the attendance lists and the detail id. The
     * summary and homework are filled in only when submit is pressed.
     */
    private OverClassModel model ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachfinishcourse_layout);
        id = common.detailBean.getId();
        // The lists are passed as common holds them at this moment, and the count labels below
        // read the same lists.
        model =new OverClassModel(common.normalStudent,common.leaveStudent,common.absenceStudent);
        model.setDetailId(id);
        initTitle();
        initView();
    }

    public void initTitle() {
        TextView titleView = (TextView) findViewById(R.id.register_title_txt);
        titleView.setText("下课");
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinishCourseActivity.this.finish();
            }
        });
        TextView jump = (TextView) findViewById(R.id.jump);
        // Emptied so the right-hand title slot shows nothing on this screen.
        jump.setText("");
        //班级总结
        TextView mCourseSumTv = (TextView)findViewById(R.id.couse_sum_title);
        ToolsUtil.drawTextViewPicLeft(this,mCourseSumTv,R.mipmap.banjijianjie,40,40,10);
        //作业任务
        TextView mSetHomeWorkTv = (TextView)findViewById(R.id.set_homework_title);
        ToolsUtil.drawTextViewPicLeft(this,mSetHomeWorkTv,R.mipmap.banjijianjie,40,40,10);


    }

    public void initView() {
        coursename = (TextView) findViewById(R.id.coursename);
        coursetime = (TextView) findViewById(R.id.coursetime);
        homework_text = (EditText) findViewById(R.id.homework_text);
        summarize_text = (EditText) findViewById(R.id.summarize_text);

        coursename.setText(common.detailBean.getClazzName());
        coursetime.setText(common.detailBean.getItemDate() + " " + common.detailBean.getStartTime() + "-" + common.detailBean.getEndTime());

        attendance_text = (TextView) findViewById(R.id.attendance_text);
        leave_text = (TextView) findViewById(R.id.leave_text);
        unattendance_text = (TextView) findViewById(R.id.unattendance_text);
        // Each label adds a prefix to text that common.getString builds from one list and a
        // numeric argument that differs for each list.
        unattendance_text.setText("旷课:"+common.getString(common.absenceStudent,0));
        leave_text.setText("请假:"+common.getString(common.leaveStudent,2));
        attendance_text.setText("已到:"+common.getString(common.normalStudent,1));

        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the most recently typed text is sent.
                model.setSummary(summarize_text.getEditableText().toString());
                model.setTaskContent(homework_text.getEditableText().toString());
                presener.FinishClass(FinishCourseActivity.this,model, new CallBack() {
                    @Override
                    public void success(Object model) {
                        // Shared state is cleared only after the server accepts the submission. On
                        // failure a toast is shown and the screen stays open with the typed input
                        // kept.
                        common.clearDate();
                        // Returns the launching intent with common.RequestCode, the code
                        // CoachCourseActivity's onActivityResult checks before it reloads.
                        FinishCourseActivity.this.setResult(common.RequestCode,getIntent());
                        FinishCourseActivity.this.finish();
                    }

                    @Override
                    public void fail(String mes) {
                        ToolsUtil.Toast(FinishCourseActivity.this,mes);
                    }
                });
            }
        });
    }


}
