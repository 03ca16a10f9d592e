/*
 * Row holder for a leave request: it adds five text views to the base row. onBindData fills them
 * from a LeaveunHandleApply, then picks the detail background from the request's status fields.
 */
package com.priratix.csda_as.oa.orgmessage.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.oa.coach.tool.common;
import com.priratix.csda_as.oa.orgmessage.model.LeaveunHandleApply;

/**
 * 功能模块:  老师请假申请
 */
public class ViewHolder2 extends BaseViewHolder{
  public TextView notice_time;
  public  TextView coursename;  //课程名称
  public  TextView coursetime;//上课时间
  public TextView leaveperson;  //请假人
  public TextView leavedetail; //请假内容

    public ViewHolder2(View itemView) {
        super(itemView);
        notice_time=(TextView)itemView.findViewById(R.id.notice_time);
        coursename=(TextView)itemView.findViewById(R.id.coursename);
        coursetime=(TextView)itemView.findViewById(R.id.coursetime);
        leaveperson=(TextView)itemView.findViewById(R.id.leaveperson);
        leavedetail=(TextView)itemView.findViewById(R.id.leavedetail);
    }

    public void onBindData(LeaveunHandleApply model){
        // The notice time is the current clock formatted as yyyy-MM-dd HH:mm.
        notice_time.setText(TimeUtil.mills2FormatTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm"));
        coursename.setText("");
        coursetime.setText(TimeUtil.mills2FormatTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm"));
        // Name and phone are read through getStudent(), so the model must carry a student.
        leaveperson.setText("老师你好！学员 "+model.getStudent().getRealName()+" 请假，"+"手机号:"+model.getStudent().getTelNo());
        leavedetail.setText("学生留言:" +model.getLeaveReason());

        // Clearing the background first matters because holders are recycled; a row with no
        // matching status must not keep the highlight of an earlier item.
        leavedetail.setBackgroundResource(0);
        // When status passes common.isNull, it alone decides and only APPLY highlights; otherwise
        // any checkStatus that passes isNull highlights.
        if (!common.isNull(model.getStatus())) {
            if (model.getStatus().equals(common.LeaveType.APPLY)) {
                leavedetail.setBackgroundResource(R.color.teachmenu);
            }
        }else if (!common.isNull(model.getCheckStatus())){
            leavedetail.setBackgroundResource(R.color.teachmenu);
        }
    }

}
