/*
 * Turns a list of course sessions into rows whose colors, button text and click actions depend on
 * two things: whether the session's status is over, and whether the logged-in user is a member or
 * a coach. onBindViewHolder reads the user type into the shared userType field and then hands the
 * row to AlreadyOnClassInit or NoOnClassInit. Those methods style the row and attach listeners,
 * and the listeners read userType when clicked. A member's leave button opens a dialog that posts
 * JSON through MyHttpPostUtil. mRequestListener picks the outcome by request tag and posts a toast
 * plus a reload broadcast through mHandler.
 */
package com.priratix.csda_as.oa.student.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.MyHttpPostUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.oa.Consts;
import com.priratix.csda_as.oa.coach.view.CoachCourseActivity;
import com.priratix.csda_as.oa.orgmessage.view.LeaveActivity;
import com.priratix.csda_as.oa.student.AlreadyOnCourseActivity;
import com.priratix.csda_as.oa.student.NoOnCourseActivity;
import com.priratix.csda_as.oa.student.model.ApplyLeaveParams;
import com.priratix.csda_as.oa.student.model.CourseDetailModel;
import com.priratix.csda_as.oa.student.model.LeaveSuccessModel;
import com.priratix.csda_as.oa.student.model.QueryByIdParams;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Starts as an empty list so getItemCount and binding work before updateData. updateData later
     * replaces it by reference.
     */
    private List<CourseDetailModel.DetailVoBean> mDetailVoBeen = new ArrayList<>();
    /**
     * Shared by every row and every click listener. It holds the value read at the most recent
     * bind, not a copy per row.
     */
    private String userType;

    /**
     * Handler() binds to the Looper of the thread that constructs the adapter. mRequestListener
     * posts its toasts and broadcasts to that thread.
     */
    private Handler mHandler;

    public CourseAdapter(Context context) {
        this.mContext = context;
        this.mHandler = new Handler();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_education_course, parent, false);
        CourseHolder ch = new CourseHolder(view);
        return ch;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Re-read on every bind, so the listeners below see the current login type when they run.
        userType = ToolsUtil.getNullString(ToolsUtil.logininfo.getIdentityType());
        final CourseDetailModel.DetailVoBean detailVoBean = mDetailVoBeen.get(position);

        if (holder instanceof CourseHolder) {
            CourseHolder ch = (CourseHolder) holder;
            ch.mCourseTime.setText(ToolsUtil.getNullString(detailVoBean.getStartTime()).concat("~").concat(ToolsUtil.getNullString(detailVoBean.getEndTime())));
            ch.mCourseType.setText(ToolsUtil.getNullString(detailVoBean.getClazzName()));
            // A session with status "OVER" gets the grey finished style with an inactive leave
            // button. Any other status, or none, gets the red style with leave actions.
            if ("OVER".equals(detailVoBean.getItemStatus()) && detailVoBean != null) {
                AlreadyOnClassInit(ch, detailVoBean);
            }else {
                NoOnClassInit(ch, detailVoBean);
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void NoOnClassInit (CourseHolder holder, final CourseDetailModel.DetailVoBean data) {
        // Every bind resets colors, backgrounds and text because holders are reused. Without this,
        // a row once drawn as finished would keep its grey look.
        int colorId = Color.parseColor("#f55757");
        holder.mCourseTime.setTextColor(colorId);
        holder.mCourseType.setTextColor(colorId);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.rectangle_red_f55757_12);
        holder.mCoursell.setBackground(drawable);
        // This is the default label ("leave"). The member branch below overrides it to "revoke"
        // for an APPLY status or "confirmed" for CONFIRM; other statuses keep the default.
        holder.mCourseLeave.setText("请假");
        holder.mDividerLineTv.setBackgroundColor(colorId);

        if ("member".equals(userType)) {
            if (data.getClazzLeaveApply() != null) {
                if ("APPLY".equals(data.getClazzLeaveApply().getStatus())) {
                    holder.mCourseLeave.setText("撤销");
                } else if ("CONFIRM".equals(data.getClazzLeaveApply().getStatus())) {
                    holder.mCourseLeave.setText("已确认");
                }
            }
        } else if ("coach".equals(userType)) {
            // Coaches see a "leave list" label whatever the leave status is.
            holder.mCourseLeave.setText("请假列表");
        }

        // A row tap opens the member's course page or the coach's course page. The course id is
        // passed under "post.course.id.key", the same key the coach leave list uses.
        holder.mCoursell.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent();
                if ("member".equals(userType)) {
                    intent.setClass(mContext, NoOnCourseActivity.class);
                }else if ("coach".equals(userType)) {
                    intent.setClass(mContext, CoachCourseActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("post.course.id.key", data.getId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        Drawable leaveBtnDrawable = mContext.getResources().getDrawable(R.drawable.roundcorner_oa_red_leave_btn);
        holder.mCourseLeave.setBackground(leaveBtnDrawable);
        // The action depends on the user type and the leave record. A coach opens LeaveActivity. A
        // member with no leave record, or with status NOTLEAVE, gets the apply dialog. Status
        // APPLY gets the cancel dialog. Any other status, such as CONFIRM, does nothing.
        holder.mCourseLeave.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if ("coach".equals(userType)) {
                    Intent intent = new Intent(mContext, LeaveActivity.class);
                    intent.putExtra("post.course.id.key", data.getId());
                    mContext.startActivity(intent);
                }else {

                    if (data.getClazzLeaveApply() != null) {
                        String status = data.getClazzLeaveApply().getStatus();
                        if ("NOTLEAVE".equals(status)) {
                            // 显示请假弹窗
                            applyLeaveDialog(data);
                        } else if ("APPLY".equals(status)) {
                            // 显示取消请假弹窗
                            cancelLeaveDialog(data);

                        }
                    }else {
                        // 显示请假弹窗
                        applyLeaveDialog(data);
                    }
                }
            }
        });

    }

    /**
     * Shows a dialog for entering a leave reason and submits it for the given course.
     */
    private void applyLeaveDialog(final CourseDetailModel.DetailVoBean data) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // 清除 FLAG_ALT_FOCUSABLE_IM，使输入框可以弹出软键盘
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The custom layout is installed on the window after show(), so every view below is looked
        // up through the window rather than the builder.
        alertDialog.getWindow().setContentView(R.layout.dialog_apply_leave);

        final EditText leaveReasonEt = (EditText) alertDialog.getWindow().findViewById(R.id.leave_reason_et);
        leaveReasonEt.setFocusable(true);

        ImageView closeBtn = (ImageView) alertDialog.getWindow().findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        TextView applyLeaveBtn = (TextView) alertDialog.getWindow().findViewById(R.id.apply_leave_action_vtn);
        applyLeaveBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                String reason = leaveReasonEt.getText().toString();
                // An empty reason only shows a toast and leaves the dialog open so the user can
                // type one.
                if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(mContext, "请输入请假理由", Toast.LENGTH_SHORT).show();
                }else {
                    // The request body carries the course id and the typed reason.
                    String json = new Gson().toJson(new ApplyLeaveParams(data.getId(), reason));

                    // The tag "post.leave.course.tag" is how mRequestListener.onSuccess recognises
                    // this reply.
                    MyHttpPostUtil applyLeaveTask = new MyHttpPostUtil("post.leave.course.tag", Consts.HTTP_POST_LEAVE_COURSE, json, 250, 244, HttpUtil.TYPE.OTHER, mRequestListener);
                    applyLeaveTask.start();
                    // The dialog closes right after the request starts. Success or failure is
                    // reported later as a toast from mRequestListener.
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog for withdrawing a leave request that is still pending.
     */
    private void cancelLeaveDialog(final CourseDetailModel.DetailVoBean data) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setContentView(R.layout.dialog_cancel_leave);

        ImageView closeBtn = (ImageView) alertDialog.getWindow().findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        TextView cancelLeaveBtn = (TextView) alertDialog.getWindow().findViewById(R.id.cancel_leave_action_vtn);
        cancelLeaveBtn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The status is checked again at click time. Only an APPLY record sends a request,
                // and it uses the leave record's own id, not the course id.
                CourseDetailModel.DetailVoBean.ClazzLeaveApplyBean clazzLeaveApply = data.getClazzLeaveApply();
                if (clazzLeaveApply != null) {
                    String status = clazzLeaveApply.getStatus();
                    if ("APPLY".equals(status)) {
                        String id = clazzLeaveApply.getId();
                        // 取消请假接口
                        String json = new Gson().toJson(new QueryByIdParams(id));
                        MyHttpPostUtil cancelLeaveTask = new MyHttpPostUtil("post.cancel.leave.course.tag", Consts.HTTP_POST_CANCEL_LEAVE_COURSE, json, 250, 244, HttpUtil.TYPE.OTHER, mRequestListener);
                        cancelLeaveTask.start();
                    }
                }
                // The dialog is dismissed whether or not a request was sent.
                alertDialog.dismiss();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void AlreadyOnClassInit(CourseHolder holder, final CourseDetailModel.DetailVoBean data) {
        // Finished sessions use the hint color for text and divider.
        int colorId = mContext.getResources().getColor(R.color.hintcolor);
        holder.mCourseTime.setTextColor(colorId);
        holder.mCourseType.setTextColor(colorId);
        holder.mCoursell.setBackgroundResource(R.drawable.shape_bg_btn_already_on_course);
        holder.mDividerLineTv.setBackgroundColor(colorId);

        // Members always see the plain "leave" label here, whatever the leave record's status.
        if ("member".equals(userType)) {
            holder.mCourseLeave.setText("请假");
        }else if ("coach".equals(userType)) {
            holder.mCourseLeave.setText("请假列表");
        }

        // For members, a finished session opens the already-attended page instead of the
        // upcoming-course page. Coaches go to the same coach page as before.
        holder.mCoursell.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent();
                if ("member".equals(userType)) {
                    intent.setClass(mContext, AlreadyOnCourseActivity.class);
                }else if ("coach".equals(userType)) {
                    intent.setClass(mContext, CoachCourseActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("post.course.id.key", data.getId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        Drawable leaveBtnDrawable = mContext.getResources().getDrawable(R.drawable.shape_oa_bg_leave_btn_no_course);
        holder.mCourseLeave.setBackground(leaveBtnDrawable);

        // Disables the leave button for finished sessions. A listener left from an earlier bind of
        // this holder stays attached but cannot fire while the view is not clickable.
        // NoOnClassInit's setOnClickListener makes the view clickable again.
        holder.mCourseLeave.setClickable(false);

    }

    @Override
    public int getItemCount() {
        // A null list, which updateData can set, counts as zero rows.
        return mDetailVoBeen == null ? 0:mDetailVoBeen.size();
    }

    /**
     * Keeps the caller's list instead of copying it and redraws every row.
     */
    public void updateData(List<CourseDetailModel.DetailVoBean> data) {
        this.mDetailVoBeen = data;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once at creation, so binding does no lookups.
     */
    class CourseHolder extends RecyclerView.ViewHolder {
        private TextView mCourseTime;
        private TextView mCourseType;
        private TextView mCourseLeave;
        private TextView mDividerLineTv;
        private LinearLayout mCoursell;

        public CourseHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            mCourseTime = (TextView) view.findViewById(R.id.course_time_tv);
            mCourseType = (TextView) view.findViewById(R.id.course_type_tv);
            mCourseLeave = (TextView) view.findViewById(R.id.course_leave_tv);
            mDividerLineTv = (TextView) view.findViewById(R.id.divider_line_tv);
            mCoursell = (LinearLayout) view.findViewById(R.id.course_ll);
        }
    }

    /**
     * Receives the results of both leave requests. It tells them apart by tag and moves all UI
     * work onto mHandler's thread.
     */
    private RequestListener mRequestListener = new RequestListener() {
        @Override
        public void onSuccess(String tag, String message) {
            switch (tag) {
                case "post.leave.course.tag":
                    // A reply for an apply request gets its toast and broadcast only when the
                    // message is non-null.
                    if (message != null) {

                        LeaveSuccessModel leaveSuccessModel = new Gson().fromJson(message, LeaveSuccessModel.class);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "请假信息已发送，等待教练确认", Toast.LENGTH_SHORT).show();
                                // The adapter does not change its own data after a request. It
                                // sends this broadcast so a registered receiver can reload the
                                // day's courses and call updateData.
                                Intent intent = new Intent("com.priratix.csda_as.oa.LoadSpecialCourseOfDateReceiver");
                                mContext.sendBroadcast(intent);
                            }
                        });
                    }
                    break;
                // A cancel reply always shows the "revoked" toast and sends the same reload
                // broadcast, without checking the message.
                case "post.cancel.leave.course.tag":
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "请假已撤销", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent("com.priratix.csda_as.oa.LoadSpecialCourseOfDateReceiver");
                            mContext.sendBroadcast(intent);
                        }
                    });
                    break;
            }
        }

        @Override
        public void onFail(int fileCode) {

        }

        @Override
        public void onFail(final String message) {
            // The failure messages "161" and "160" get fixed toasts. Any other failure message is
            // shown to the user exactly as received.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if ("161".equals(message)) {
                        Toast.makeText(mContext, "未找到请假信息", Toast.LENGTH_SHORT).show();
                    }else if ("160".equals(message)) {
                        Toast.makeText(mContext, "你已经请过假了", Toast.LENGTH_SHORT).show();
                    }else
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };
}
