/*
 * Shows one lesson's detail to a coach: the course id from the launching intent drives a detail
 * request, and the returned status picks the list adapter, the title and the target of the leave
 * link. Each network success stores the bean here and in the static common.detailBean, derives
 * type from its item status, and posts a message to handler, which makes every view update.
 * LoadDetail posts message 1, StartCourse posts 2 and finishedCourseDetail posts 3. Only message 1
 * can start the finished-class request, so that chain runs once.
 */
package com.priratix.csda_as.oa.coach.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.oa.coach.adapter.CourseAdapter;
import com.priratix.csda_as.oa.coach.model.CourseDetailBean;
import com.priratix.csda_as.oa.coach.tool.common;
import com.priratix.csda_as.oa.orgmessage.presenter.CallBack;
import com.priratix.csda_as.oa.orgmessage.presenter.SearchPresener;
import com.priratix.csda_as.oa.orgmessage.querymodel.QueryById;
import com.priratix.csda_as.oa.orgmessage.view.LeaveActivity;
import com.priratix.csda_as.oa.orgmessage.view.LeavehandledActivity;
import com.zhy.autolayout.AutoLayoutActivity;

public class CoachCourseActivity extends AutoLayoutActivity implements View.OnClickListener{


    private LinearLayout rootview;
    private TextView coursename;
    private TextView leavelist;
    private TextView coursetime;
    private RecyclerView recycleview;
    private CourseAdapter adapter;
    private FrameLayout back;
    /**
     * Lesson status from common.ChangeStatus. It is null until the first detail response arrives,
     * so handler must run only after a success has set it.
     */
    private Enum type;
    private TextView titleView,title_txt;
    /**
     * Course id sent with every request. The empty default is overwritten by the extra, and
     * Bundle.getString gives null when the key is absent.
     */
    private String id = "";
    CourseDetailBean detailBean;

    private SearchPresener presener = new SearchPresener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, or Android throws, so this call
        // comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachcourse_layout);
        Intent intent = getIntent();
        if (intent!=null) {
            Bundle extras = intent.getExtras();
            if (extras!=null) {
                id = extras.getString("post.course.id.key");
            }
        }
        initTitle();
        InitViews();
        LoadDetail();

    }

    public void initTitle() {
        TextView jump = (TextView) findViewById(R.id.jump);
        titleView = (TextView) findViewById(R.id.register_title_txt);
        // titleView and title_txt are looked up by the same id, so both refer to one view.
        title_txt = (TextView) findViewById(R.id.register_title_txt);
        back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        jump.setOnClickListener(this);
        // The jump view is hidden, so in practice onClick only receives the back button.
        jump.setVisibility(View.GONE);
    }

    public void InitViews() {
        rootview = (LinearLayout) findViewById(R.id.rootview);
        coursename = (TextView) findViewById(R.id.coursename);
        coursetime = (TextView) findViewById(R.id.coursetime);
        leavelist = (TextView) findViewById(R.id.leavelist);

        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setItemAnimator(new DefaultItemAnimator());
    }

    private void LoadDetail() {
//        最邻近详情
        presener.SearchClassDetail(this, new QueryById(id), new CallBack() {
            @Override
            public void success(Object model) {
                detailBean = (CourseDetailBean) model;
//                加载状态
                type = common.ChangeStatus(detailBean.getItemStatus());
                common.detailBean = detailBean;
//                更新头部数据
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void fail(String mes) {
                Log.e("SearchClassDetail", "" + mes);
                ToolsUtil.Toast(CoachCourseActivity.this, mes);
            }
        });

    }

    /**
     * Compares today's date, formatted as yyyy-MM-dd, with the bean's item date after
     * getNullString, as plain strings. detailBean must already be loaded.
     */
    public boolean isCurrentDate() {
        String date = TimeUtil.mills2FormatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        return date.equals(ToolsUtil.getNullString(detailBean.getItemDate()));
    }

    /**
     * Built on the activity's thread with that thread's looper, so all widget updates below run
     * there. On message 1 a COURSING lesson gets the UNCOURSE adapter; every other status, and
     * messages 2 and 3, build the adapter from type. Example: message 1 with COURSED fills the
     * list, then requests the finished-class detail. Its message 3 rebuilds the adapter but fails
     * the what == 1 test, so no second request is sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && type.equals(common.type.COURSING)) {/*上课中*/
                adapter = new CourseAdapter(CoachCourseActivity.this,common.type.UNCOURSE);
                recycleview.setAdapter(adapter);
                adapter.updateData(detailBean,common.type.UNCOURSE);
                leavelist.setVisibility(View.VISIBLE);
                titleView.setText("上课");
            }else {
                if (type.equals(common.type.UNCOURSE)){
                    leavelist.setVisibility(View.VISIBLE);
                    titleView.setText("未上课程");
                }
                adapter = new CourseAdapter(CoachCourseActivity.this, type);
                recycleview.setAdapter(adapter);
                adapter.updateData(detailBean,type);
            }

            if (msg.what == 1 &&type.equals(common.type.COURSED)){/*刚结课，需要请求班级总结*/
                finishedCourseDetail();
                titleView.setText("已上课程");
            }

            // Registered again on every message. The target is chosen at click time from the
            // current type: COURSED opens the handled-leave screen, any other status opens the
            // leave screen, and both receive the course id.
            leavelist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (type.equals(common.type.COURSED)){
                        intent = new Intent(CoachCourseActivity.this,LeavehandledActivity.class);
                    }else {
                        intent = new Intent(CoachCourseActivity.this,LeaveActivity.class);
                    }
                    intent.putExtra("post.course.id.key",id);
                    startActivity(intent);
                }
            });
            coursename.setText(detailBean.getClazzName());
            coursetime.setText(detailBean.getItemDate() + " " + detailBean.getStartTime() + "-" + detailBean.getEndTime());
        }


    };

    /**
     * Starts the lesson on the server and redraws the screen from the returned detail through
     * message 2.
     */
    public void StartCourse() {
        presener.startClassDetail(this, new QueryById(id), new CallBack() {
            @Override
            public void success(Object model) {
//                加载详情
                detailBean = (CourseDetailBean) model;
                // The started lesson's state (START) shows the attendance rows.
                type = common.ChangeStatus(detailBean.getItemStatus());
                common.detailBean = detailBean;
//                开始上课
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void fail(String mes) {
                Log.e("SearchClassDetail", "" + mes);
                ToolsUtil.Toast(CoachCourseActivity.this, mes);
            }
        });

    }

    /**
     * The finished-lesson response replaces detailBean and common.detailBean, then message 3
     * redraws the list with it.
     */
    public void finishedCourseDetail() {
        presener.SearchFinishedClassDetail(this, new QueryById(id), new CallBack() {
            @Override
            public void success(Object model) {
                // type comes from the bean held before this response (both are OVER).
                type = common.ChangeStatus(detailBean.getItemStatus());
//                加载详情
                detailBean = (CourseDetailBean) model;
                common.detailBean = detailBean;
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }

            @Override
            public void fail(String mes) {
                Log.e("FinishedClassDetail", "" + mes);
                ToolsUtil.Toast(CoachCourseActivity.this, mes);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child that returns common.RequestCode triggers a
        // fresh LoadDetail. FinishCourseActivity returns that code after a successful submit.
        if (resultCode==common.RequestCode){
            LoadDetail();
        }
    }
}
