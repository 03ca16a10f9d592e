/*
 * Screen for ending a class. It takes the current course detail and three attendance lists from
 * static CoachSession fields, and copies the names into an OverClassModel tagged with the detail
 * id. It then shows the class name, the time and the formatted attendance. The summary and
 * homework EditTexts and the requester are package-visible, and submission goes to a
 * SubmitClickListener that is given this activity.
 */
package com.priratix.csda_as.home.oa.coach.view;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.home.oa.coach.b.CoachSession;
import com.priratix.csda_as.home.oa.coach.model.OverClassModel;
import com.priratix.csda_as.home.oa.orgmessage.b.LeaveApi;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.zhy.autolayout.AutoLayoutActivity;

public class FinishCourseActivity extends AutoLayoutActivity {

    private TextView courseNameText;
    private TextView courseTimeText;
    private TextView attendanceText;
    private TextView leaveText;
    private TextView absenceText;
    EditText summaryText;
    EditText homeworkText;

    private Button submitButton;

    private String detailId;
    OverClassModel classModel;
    LeaveApi requester = new LeaveApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachfinishcourse_layout);

        // CoachSession.courseDetail must be set before this screen starts, since its id is read
        // here with no null check.
        detailId = CoachSession.courseDetail.getId();
        // The model copies the names at this moment, so later changes to the session lists do not
        // reach classModel.
        classModel = new OverClassModel(CoachSession.normalStudents, CoachSession.leaveStudents, CoachSession.absenceStudents);
        classModel.setDetailId(detailId);


        initTitleBar();
        initContent();
    }

    public void initTitleBar() {
        TextView title = ((TextView) this.findViewById(R.id.register_title_txt));
        title.setText("下课");
        ((FrameLayout) this.findViewById(R.id.back)).setOnClickListener(new BackClickListener(this));
        ((TextView) this.findViewById(R.id.jump)).setText("");
        // Both section titles get the same left icon with the same size arguments.
        ToolsUtil.drawTextViewPicLeft(this, (TextView)this.findViewById(R.id.couse_sum_title), R.mipmap.banjijianjie, 40, 40, 10);
        ToolsUtil.drawTextViewPicLeft(this, (TextView)this.findViewById(R.id.set_homework_title), R.mipmap.banjijianjie, 40, 40, 10);
    }

    public void initContent(){
        courseNameText = (TextView)this.findViewById(R.id.coursename);
        courseTimeText= (TextView)this.findViewById(R.id.coursetime);
        homeworkText = (EditText)findViewById(R.id.homework_text);
        summaryText = (EditText)findViewById(R.id.summarize_text);
        courseNameText.setText(CoachSession.courseDetail.getClazzName());
        // Shows the item date, then a space, then start and end time joined by a dash.
        courseTimeText.setText(CoachSession.courseDetail.getItemDate()+" "+ CoachSession.courseDetail.getStartTime()+"-"+CoachSession.courseDetail.getEndTime());
        attendanceText = (TextView)this.findViewById(R.id.attendance_text);
        leaveText = (TextView)this.findViewById(R.id.leave_text);
        absenceText = (TextView)this.findViewById(R.id.unattendance_text);

        // Each list is passed a different int to CoachSession.formatStudents, which decides what
        // that argument does.
        absenceText.setText("旷课:"+CoachSession.formatStudents(CoachSession.absenceStudents,0));
        leaveText.setText("请假:"+CoachSession.formatStudents(CoachSession.leaveStudents,2));
        attendanceText.setText("已到:"+CoachSession.formatStudents(CoachSession.normalStudents,1));

        submitButton = (Button)this.findViewById(R.id.submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }
}
