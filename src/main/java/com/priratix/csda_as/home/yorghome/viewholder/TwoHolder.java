/*
 * Draws the course-result row as a ring chart plus per-category counts, using one of two layouts
 * chosen by the logged-in identity type. bindData passes HomeItem.courseResult to bindCourseResult
 * and does nothing when it is null. The coach or student ViewStub is inflated on first use, and
 * the result is kept in inflatedView for later binds. The shared resultBeans list is refilled on
 * every bind and handed to RationRingView, then the count labels are set and styled.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.oa.student.model.CourseResultModel;
import com.priratix.csda_as.home.oa.widget.RationRingView;
import com.priratix.csda_as.home.yorghome.adapter.HomeItem;
import com.priratix.csda_as.home.yorghome.item.TwoHolderData;
import com.priratix.csda_as.home.yorghome.entity.CourseResultBean;
import com.priratix.csda_as.tools.tool.TitleStyler;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class TwoHolder extends BaseViewHolder2<TwoHolderData, HomeItem> {


    @Override
    public void bindData(TwoHolderData twoHolderData, int position, HomeItem data) {
        // With no model the views keep whatever an earlier bind left in them.
        CourseResultModel model = data.courseResult;
        if(model!=null){
            bindCourseResult(model);
        }
    }

    //课程结果
    private List<CourseResultBean> resultBeans = new ArrayList<>();
    private void bindCourseResult(CourseResultModel model) {
        // Only the identity type "coach" takes the coach layout. Every other value, including an
        // empty one, gets the student layout.
        if ("coach".equals(ToolsUtil.getNullString(ToolsUtil.logininfo.getIdentityType()))) {
            // A stub that was already inflated throws; the earlier inflated view is reused then
            try {
                inflatedView = mCoachStub.inflate();
            }catch (IllegalStateException e){
            }
            TextView leavePeriodTv = (TextView) inflatedView.findViewById(R.id.learnedPeriodIv);
            TextView elsePeriodTv = (TextView) inflatedView.findViewById(R.id.elsePeriodIv);
            RationRingView rationRingView = (RationRingView) inflatedView.findViewById(R.id.ration_view_rrv);

            resultBeans.clear();

            // The coach ring has two segments. Normal minus dis-course count is red, and
            // dis-course count is blue. For example, normal 10 and dis 4 give red 6 and blue 4.
            resultBeans.add(new CourseResultBean(model.getNormalCount() - model.getDisCourseCount(), ContextCompat.getColor(context, R.color.red_f55757)));
            resultBeans.add(new CourseResultBean(model.getDisCourseCount(), ContextCompat.getColor(context, R.color.blue_61bafd)));
            rationRingView.setData(resultBeans);
            rationRingView.setTitle("全部课时");
            rationRingView.startAnimation();

            // The blue label shows the dis-course count and the red label shows the remainder,
            // matching the ring colors.
            leavePeriodTv.setText(model.getDisCourseCount() + "");
            elsePeriodTv.setText((model.getNormalCount() - model.getDisCourseCount()) + "");

            TitleStyler.applyStyle(context, elsePeriodTv, R.drawable.roundcorner_red_f55757_5px, 30, 30, 30, 2);
            TitleStyler.applyStyle(context, leavePeriodTv, R.drawable.roundcorner_blue_61bafd_5px, 30, 30, 30, 2);
        } else {
            try {
                inflatedView = mStudentStub.inflate();
            }catch (IllegalStateException e){

            }
            TextView leavePeriodTv = (TextView) inflatedView.findViewById(R.id.leavePeriodIv);
            TextView leavePeriodTv1 = (TextView) inflatedView.findViewById(R.id.learnedPeriodIv);
            TextView takePelTv = (TextView) inflatedView.findViewById(R.id.escapePeriodIv);
            TextView freePelTv = (TextView) inflatedView.findViewById(R.id.elsePeriodIv);
            RationRingView rationRingView = (RationRingView) inflatedView.findViewById(R.id.ration_view_rrv);

            resultBeans.clear();

            // Remaining lessons are the total minus leave, cut and dis-course counts. For example,
            // 20 − 2 − 1 − 5 = 12. Nothing here keeps the result from going below zero.
            int elsePledNo = model.getCourseCount() //总课时
                    - model.getLeaveCount()
                    - model.getCutCount()
                    - model.getDisCourseCount();

            // The segments are added in the order yellow (leave), purple (cut), red (remaining),
            // blue (dis-course), and each label below uses the same color as its segment.
            resultBeans.add(new CourseResultBean(model.getLeaveCount(), ContextCompat.getColor(context, R.color.yellow_f9da4a)));
            resultBeans.add(new CourseResultBean(model.getCutCount(), ContextCompat.getColor(context, R.color.purple_ff68b8)));
            resultBeans.add(new CourseResultBean(elsePledNo, ContextCompat.getColor(context, R.color.red_f55757)));
            resultBeans.add(new CourseResultBean(model.getDisCourseCount(), ContextCompat.getColor(context, R.color.blue_61bafd)));
            rationRingView.setData(resultBeans);
            rationRingView.setTitle("全部课时");
            rationRingView.startAnimation();

            TitleStyler.applyStyle(context, leavePeriodTv, R.drawable.roundcorner_yellow_f9da4a_5px, 30, 30, 30, 3);
            TitleStyler.applyStyle(context, takePelTv, R.drawable.roundcorner_purple_ff68b8_5px, 30, 30, 30, 3);
            TitleStyler.applyStyle(context, freePelTv, R.drawable.roundcorner_red_f55757_5px, 30, 30, 30, 2);
            TitleStyler.applyStyle(context, leavePeriodTv1, R.drawable.roundcorner_blue_61bafd_5px, 30, 30, 30, 2);

            leavePeriodTv.setText(model.getLeaveCount()+ "");
            takePelTv.setText(model.getCutCount()+ "");
            leavePeriodTv1.setText(model.getDisCourseCount() + "");
            freePelTv.setText(elsePledNo+"");
        }
    }

    /**
     * Holds the layout produced by the first successful inflate, so later binds can reach it after
     * the stub refuses a second inflate.
     */
    private View inflatedView;
    @BindView(R.id.stub_student)
    ViewStub mStudentStub;

    @BindView(R.id.stub_coach)
    ViewStub mCoachStub;
    private Context context;
    public TwoHolder(View itemView) {
        super(itemView);

        // The stubs must be bound before bindData runs, because bindCourseResult inflates them.
        ButterKnife.bind(this,itemView);
        context = itemView.getContext();
    }
}
