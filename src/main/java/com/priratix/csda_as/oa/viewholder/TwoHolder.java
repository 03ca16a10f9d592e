/*
 * Binds the user summary row of the education list. It reads the course result, the unread message
 * count and the context from the adapter, and draws nothing when the course result is null. It
 * fills the avatar, name, organisation and identity fields. It shows lesson counts whose layout
 * depends on the logged-in identity type, "member" or "coach". Its three action buttons open the
 * course list, the message screen, or a post chooser that first requires login.
 */
package com.priratix.csda_as.oa.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.DrawableUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.oa.AllCrouseActivity;
import com.priratix.csda_as.oa.adapter.EducationAdapter;
import com.priratix.csda_as.oa.ibiz.Two;
import com.priratix.csda_as.oa.orgmessage.view.SelectActivity;
import com.priratix.csda_as.oa.student.model.CourseResultModel;
import com.priratix.csda_as.talentcircle.activity.SendPictureCircleActivity;
import com.priratix.csda_as.talentcircle.activity.SendVideoCircleActivity;
import com.priratix.csda_as.talentcircle.util.CHooseDialog;

public class TwoHolder extends BaseViewHolder<Two, EducationAdapter> {
	private Context mContext;
	/**
	 * The unread count arrives from the adapter as a string and is parsed only when it is shown.
	 */
	private String mNotReadCount;

	public TwoHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void setUpView(Two model, int position, EducationAdapter educationAdapter) {
		mContext = educationAdapter.mContext;
		CourseResultModel courseResultModel = educationAdapter.mCourseResultModel;
		mNotReadCount = educationAdapter.mOANotReadMessageCount;
		if (courseResultModel != null) {
			updateView(courseResultModel);
		}
	}

	private void updateView(CourseResultModel courseResultModel) {
		ImageView headerIv = (ImageView) getView(R.id.header_iv);
		TextView userNameIv = (TextView) getView(R.id.user_name_tv);
		TextView ownOrgTv = (TextView) getView(R.id.own_org_tv);
		TextView userIdentityIv = (TextView) getView(R.id.user_identity_tv);
		TextView elsePeriodIv = (TextView) getView(R.id.else_period_tv);
		// Dims the remaining-lessons label to half opacity.
		elsePeriodIv.setAlpha(0.5f);
		TextView leavePeriodIv = (TextView) getView(R.id.leave_period_tv);
		TextView escapePeriodIv = (TextView) getView(R.id.escape_period_tv);
		TextView allPeriodIv = (TextView) getView(R.id.all_period_tv);
		TextView learnedPeriodIv = (TextView) getView(R.id.learned_period_tv);

		TextView lookMyCourseTv = (TextView) getView(R.id.look_action_tv);
		DrawableUtil.drawTextViewPic(mContext, lookMyCourseTv, R.mipmap.chakan, 60, 60, 20,0);
		lookMyCourseTv.setOnClickListener(new MultiClickListener() {
			@Override
			public void onMultiClick(View view) {
				mContext.startActivity(new Intent(mContext, AllCrouseActivity.class));
			}
		});
		TextView showLearnResultTv = (TextView) getView(R.id.show_action_tv);
		DrawableUtil.drawTextViewPic(mContext, showLearnResultTv, R.mipmap.zhanshi, 60, 60, 20,0);
		showLearnResultTv.setOnClickListener(new MultiClickListener() {
			@Override
			public void onMultiClick(View view) {
				showStudyResult();
			}
		});

		// 消息
		TextView orgMessageTv = (TextView) getView(R.id.message_count_tv);

		// A null or empty count hides the badge. Otherwise the string is parsed as an integer: "3"
		// shows the badge with 3, and "0" hides it. A non-numeric string makes Integer.valueOf
		// throw NumberFormatException.
		if ("".equals(ToolsUtil.getNullString(mNotReadCount))) {
			orgMessageTv.setVisibility(View.GONE);
		} else if (Integer.valueOf(mNotReadCount) > 0) {
			orgMessageTv.setText(mNotReadCount);
			orgMessageTv.setVisibility(View.VISIBLE);
		} else {
			orgMessageTv.setVisibility(View.GONE);
		}

		TextView messageNoticeTv = (TextView) getView(R.id.message_notice_tv);
		DrawableUtil.drawTextViewPic(mContext, messageNoticeTv, R.mipmap.icons_message, 60, 60, 20,0);
		messageNoticeTv.setOnClickListener(new MultiClickListener() {
			@Override
			public void onMultiClick(View view) {
				Intent intent=new Intent(mContext,SelectActivity.class);
				mContext.startActivity(intent);


			}
		});

		// With a null user, the avatar and text fields keep whatever this recycled view showed
		// before.
		final CourseResultModel.UserBean user = courseResultModel.getUser();
		if (user != null) {
			HttpUtil.Glide_loadRoundimage(user.getIcon(), headerIv,mContext,true);
			userNameIv.setText(ToolsUtil.getNullString(user.getRealName()));
			ownOrgTv.setText("(" + ToolsUtil.getNullString(user.getOrganizationName()) + ")");
			userIdentityIv.setText(ToolsUtil.getNullString(user.getAuthenHoner()));
		}
		// Every count label first resets to zero. An identity type that is neither "member" nor
		// "coach" keeps these zero labels.
		leavePeriodIv.setText("请假: 0");
		escapePeriodIv.setText("旷课: 0");
		allPeriodIv.setText("全部课时: 0");
		learnedPeriodIv.setText("已学课时: 0");
		elsePeriodIv.setText("剩余课时: 0");
		// For members, remaining lessons are total minus leave minus absences minus lessons
		// learned. For example, 20 - 1 - 2 - 10 = 7.
		if ("member".equals(ToolsUtil.getNullString(ToolsUtil.logininfo.getIdentityType()))) {
			leavePeriodIv.setText("请假: " + courseResultModel.getLeaveCount());
			escapePeriodIv.setText("旷课: " + courseResultModel.getCutCount());
			allPeriodIv.setText("全部课时: " + courseResultModel.getCourseCount());
			learnedPeriodIv.setText("已学课时: " + courseResultModel.getDisCourseCount());
			int count = courseResultModel.getCourseCount() - courseResultModel.getLeaveCount() - courseResultModel.getCutCount() - courseResultModel.getDisCourseCount();
			elsePeriodIv.setText("剩余课时: " + count);
		} else if ("coach".equals(ToolsUtil.getNullString(ToolsUtil.logininfo.getIdentityType()))) {
			allPeriodIv.setText("全部课时: " + courseResultModel.getNormalCount());
			learnedPeriodIv.setText("已教课时: " + courseResultModel.getDisCourseCount());
			elsePeriodIv.setText("剩余课时: " + (courseResultModel.getNormalCount() - courseResultModel.getDisCourseCount()));
			leavePeriodIv.setVisibility(View.GONE);
			escapePeriodIv.setVisibility(View.GONE);
		}
	}

	/**
	 * A user who is not logged in is sent to the login screen. A logged-in user gets a dialog
	 * whose two callbacks open the video post screen or the picture post screen.
	 */
	private void showStudyResult() {
		if (!ToolsUtil.logininfo.isLogin()) {
			Intent intent1 = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent1);
		} else {
			// 弹框
			final CHooseDialog dialog = new CHooseDialog(mContext);
			dialog.setDialogCallback(new CHooseDialog.Dialogcallback() {
				@Override
				public void dia_upVideo() {
					Intent intent = new Intent(mContext, SendVideoCircleActivity.class);
					mContext.startActivity(intent);
				}

				@Override
				public void dia_upPic() {
					Intent intent = new Intent(mContext, SendPictureCircleActivity.class);
					mContext.startActivity(intent);
				}
			});
			dialog.show();
		}
	}
}
