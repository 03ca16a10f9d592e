/*
 * Shows the leave applications already handled for the id passed in the intent, with a clear
 * action in the title bar. onCreate reads the id, initTitle sets up the bar, and InitViews builds
 * the list and starts searchHandledLeaveList, whose result replaces the adapter's data. The clear
 * action only calls the adapter; no request is sent from this class.
 */
package com.priratix.csda_as.oa.orgmessage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.oa.orgmessage.adapter.LeaveHandledAdapter;
import com.priratix.csda_as.oa.orgmessage.model.LeaveunHandleApply;
import com.priratix.csda_as.oa.orgmessage.presenter.CallBack;
import com.priratix.csda_as.oa.orgmessage.presenter.SearchPresener;
import com.priratix.csda_as.oa.orgmessage.querymodel.QueryByDetailId;
import com.priratix.csda_as.oa.orgmessage.tool.ViewFactory;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

/**
 *   查看请假单
 */
public class LeavehandledActivity   extends AutoLayoutActivity  implements View.OnClickListener{
   //////////////////Title /////////////////////////
    private TextView title_txt;
    private FrameLayout  back;
    private TextView jump;

    private Enum   type;
    private ArrayList<LeaveunHandleApply> models;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;

    private LeaveHandledAdapter adapter;

    private String  id;

    SearchPresener presener = new SearchPresener();

    private QueryByDetailId queryModel;
    /**
     *    创建Activity  ，加载请假数据
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leavehandled_main_layout);
        Intent  intent  = getIntent();
        models = new ArrayList<LeaveunHandleApply>();
        // COMMONTYPE is handed to LeaveHandledAdapter in InitViews, so it must be set before that
        // call.
        type = ViewFactory.TYPE.COMMONTYPE;
        if( intent != null)
        {
            // Read under the key LeaveActivity uses when starting this screen; null if the extra
            // is missing.
            id  = intent.getStringExtra("post.course.id.key");
        }
        initTitle();
        InitViews();
    }
    /**
     *    初始化Title
     */
    public  void  initTitle()
    {
        TextView txt = (TextView) findViewById(R.id.register_title_txt);
        txt.setText("请假列表");
        title_txt = (TextView) findViewById(R.id.title_txt);
        back = (FrameLayout)findViewById(R.id.back);
        back.setOnClickListener(this);
        jump = (TextView)findViewById(R.id.jump);
        // The title-bar jump view is reused as the clear button.
        jump.setText("清空");
        jump.setOnClickListener(this);
    }


    /**
     *    设置Activity 布局
     */
    public  void  InitViews()
    {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        layoutManager = new LinearLayoutManager(LeavehandledActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
        /**
         *    设置Item增加、移除动画
         */
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new LeaveHandledAdapter(this,type);
        mRecyclerView.setAdapter(adapter);
        // Starts from an empty list until the search result arrives.
        adapter.updateDate(models);
        LoadLeave();
    }

    /**
     *   得到要刷新的模型数据
     */
    private void LoadLeave() {

        queryModel = new QueryByDetailId(id);
        // Same kind of query as the pending list, sent to the handled-list search instead.
        presener.searchHandledLeaveList(this, queryModel, new CallBack() {
            @Override
            public void success(Object model) {
                ArrayList<LeaveunHandleApply>  applyList = (ArrayList<LeaveunHandleApply>) model;
                adapter.updateDate(applyList);
            }

            @Override
            public void fail(String mes) {

                // Failure keeps the current rows and shows the presenter's message.
                ToolsUtil.Toast(LeavehandledActivity.this, mes);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case  R.id.back:
                finish();
                break;

            case R.id.jump:
            {
                // Removal is done locally by the adapter; nothing here tells the server.
                adapter.deleteAllCheckData();
            }
            // No break after the jump case; control falls into default, which only breaks.
            default:
                break;
        }
    }

}
