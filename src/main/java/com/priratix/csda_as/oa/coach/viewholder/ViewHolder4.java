/*
 * Builds the roll-call row, where the coach marks who arrived and who is on leave before finishing
 * a course. setUpData sets up two three-column grids, each backed by a MemberAdapter that stores a
 * checked/unchecked flag per position. The select-all toggle flips every flag in the arrival grid
 * only. Submit reads the flags back into the static lists on common and starts
 * FinishCourseActivity for a result, passing the course id.
 */
package com.priratix.csda_as.oa.coach.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.oa.coach.model.CourseDetailBean;
import com.priratix.csda_as.oa.coach.tool.common;
import com.priratix.csda_as.oa.coach.view.FinishCourseActivity;
import com.priratix.csda_as.oa.student.model.CourseResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewHolder4 extends BaseHolder {
    /**
     * One animator instance is shared by both grids.
     */
    DefaultItemAnimator animator = new DefaultItemAnimator();
    TextView select_all;
    RecyclerView arrive_recycleview;
    RecyclerView leave_recycleview;
    Button submit_button;
    private MemberAdapter arriveAdapter;
    private MemberAdapter leaveAdapter;
    private CourseDetailBean coursemodel;
    TextView arrive_tiptext;
    private View view;
    /**
     * Tag values for the toggle and for the adapters' per-position states. They are compared with
     * equals, so only these exact strings count.
     */
    private String CHECKED = "clicked";
    private String UNCHECKED = "unclick";
    List<CourseResultModel.UserBean> absenceStudent,leaveStudent,normalStudent;
    public ViewHolder4(View view) {
        super(view);
        this.view = view;
        select_all = (TextView) view.findViewById(R.id.select_all);
        // Starts as CHECKED to match the adapters, which mark every student checked when created.
        select_all.setTag(CHECKED);
        arrive_tiptext = (TextView) view.findViewById(R.id.arrive_tiptext);
        arrive_recycleview = (RecyclerView) view.findViewById(R.id.arrive_recycleview);
        leave_recycleview = (RecyclerView) view.findViewById(R.id.leave_recycleview);
        submit_button = (Button) view.findViewById(R.id.submit_button);
    }


    @Override
    public void setUpData(Object o) {
        coursemodel = ( CourseDetailBean) o;
        absenceStudent = coursemodel.getAbsenceStudent();
        leaveStudent = coursemodel.getLeaveStudent();
        normalStudent = coursemodel.getNormalStudent();
        arrive_recycleview.setItemAnimator(animator);
        arrive_recycleview.setLayoutManager(new GridLayoutManager(view.getContext(),3));
        leave_recycleview.setItemAnimator(animator);
        leave_recycleview.setLayoutManager(new GridLayoutManager(view.getContext(),3));
        // Adapters are rebuilt on every bind, so any earlier selections are dropped and everyone
        // starts checked again.
        leaveAdapter = new MemberAdapter(leaveStudent, view.getContext());
        arriveAdapter = new MemberAdapter(normalStudent, view.getContext());
        arrive_recycleview.setAdapter(arriveAdapter);
        leave_recycleview.setAdapter(leaveAdapter);
        select_all.setBackgroundResource(R.drawable.circle_shape);
        // The toggle is reset on each bind so it agrees with the fresh all-checked adapters.
        select_all.setTag(CHECKED);
        select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is flipped before selectAll reads it. Clicking while CHECKED sets
                // UNCHECKED, which clears every arrival. The leave grid is never touched by this
                // toggle.
                if (v.getTag().equals(CHECKED)) {
                    select_all.setBackgroundResource(R.drawable.circle_shape_un);
                    select_all.setTag(UNCHECKED);
                } else {
                    select_all.setBackgroundResource(R.drawable.circle_shape);
                    select_all.setTag(CHECKED);
                }
                arriveAdapter.selectAll((String) v.getTag());
            }
        });

        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: arrivals [A, B, C] with B tapped off gives absenceStudent = [B] and
                // normalStudent = [A, C]. Leave students stay only while checked in the leave
                // grid.
                common.absenceStudent = arriveAdapter.getAllabsenceUserbeans();
                common.leaveStudent = leaveAdapter.getAllNormalUserbeans();
                common.normalStudent = arriveAdapter.getAllNormalUserbeans();
                // The common fields are assigned before the activity is started.
                // startActivityForResult below needs the view's context to be an Activity, or the
                // cast throws.
                Intent intent = new Intent(view.getContext(),FinishCourseActivity.class);
                intent.putExtra("post.course.id.key",coursemodel.getId());
                ((Activity)(view.getContext())).startActivityForResult(intent,common.RequestCode);
            }
        });
    }

     /**
      * Grid adapter for one list of students. map keys are positions written as decimal strings,
      * and each value is CHECKED or UNCHECKED.
      */
     class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<CourseResultModel.UserBean> userBeens;
        private Context mContext;
        private Map<String, String> map = new HashMap<>();
        /**
         * The list must be an ArrayList, or this cast throws.
         */
        public MemberAdapter(List<CourseResultModel.UserBean> userBeens, Context mContext) {
            this.userBeens = (ArrayList<CourseResultModel.UserBean>) userBeens;
            this.mContext = mContext;
            // Every position starts CHECKED. A null or empty list leaves the map empty, which
            // matches getItemCount returning 0.
            if (userBeens!=null&&userBeens.size()>0){
                for (int i = 0; i < userBeens.size(); i++) {
                    map.put(i + "", CHECKED);
                }
            }
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.course_item_name, parent, false);
            return new viewHolder(view);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final viewHolder viewholder = (viewHolder) holder;
            viewholder.textView.setText(userBeens.get(position).getRealName());
            // The bound state picks the background: btn_of_grade for checked, white for unchecked.
            if (map.get(position+"").equals(CHECKED)){
                viewholder.textView.setBackgroundResource(R.drawable.btn_of_grade);
            }else {
                viewholder.textView.setBackgroundResource(R.color.white);
            }
            viewholder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time. A tap flips the stored flag and repaints
                    // this cell at once. A re-checked cell gets roundcorner_gold_stroke until the
                    // next rebind shows btn_of_grade again.
                    if (map.get(position+"").equals(CHECKED)){
                        viewholder.textView.setBackgroundResource(R.color.white);
                        map.put(position+"",UNCHECKED);
                    }else {
                        viewholder.textView.setBackgroundResource(R.drawable.roundcorner_gold_stroke);
                        map.put(position+"",CHECKED);
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            // Returns 0 for a null or empty list, so the loops below then do nothing.
            return userBeens!=null&&userBeens.size()>0?userBeens.size():0;
        }

        class viewHolder extends RecyclerView.ViewHolder {
            private TextView textView;
            public viewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.name);
            }
        }

        /**
         * Rewrites the flag for every position to the given tag. notifyDataSetChanged then rebinds
         * all cells so their backgrounds match.
         */
        public void selectAll(String type) {
            map.clear();
            for (int i = 0; i < getItemCount(); i++) {
                map.put(i + "", type);
            }
            notifyDataSetChanged();
        }

        /**
         * Collects the checked students in list order. ViewHolder4 uses it for both "normal"
         * arrivals and leave students.
         */
        public ArrayList<CourseResultModel.UserBean> getAllNormalUserbeans() {
            ArrayList<CourseResultModel.UserBean> userBeen = new ArrayList<>();
            for (int i = 0; i < getItemCount(); i++) {
                if (map.get(i + "").equals(CHECKED)) {
                    userBeen.add(userBeens.get(i));
                }
            }
            return userBeen;
        }

        /**
         * Collects the unchecked students in list order. These are the ones reported as absent.
         */
        public ArrayList<CourseResultModel.UserBean> getAllabsenceUserbeans() {
            ArrayList<CourseResultModel.UserBean> userBeen = new ArrayList<>();
            for (int i = 0; i < getItemCount(); i++) {
                if (map.get(i + "").equals(UNCHECKED)) {
                    userBeen.add(userBeens.get(i));
                }
            }
            return userBeen;
        }
    }
}
