/*
 * Shows the pending leave applications for the id received in the intent and lets the user approve
 * the checked ones in one request. onCreate reads the id and builds the title, the list and the
 * menu, and InitViews starts the search, whose result replaces the adapter's data. Tapping
 * select_all sends all checked applications with an approval remark and removes them from the list
 * on success. The jump button opens LeavehandledActivity with the same id under the same extra
 * key.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.oa.orgmessage.adapter.LeaveAdapter;
import com.priratix.csda_as.oa.orgmessage.model.LeaveunHandleApply;
import com.priratix.csda_as.oa.orgmessage.presenter.ActionPresener;
import com.priratix.csda_as.oa.orgmessage.presenter.CallBack;
import com.priratix.csda_as.oa.orgmessage.presenter.SearchPresener;
import com.priratix.csda_as.oa.orgmessage.querymodel.ApplyListModel;
import com.priratix.csda_as.oa.orgmessage.querymodel.QueryByDetailId;
import com.priratix.csda_as.oa.orgmessage.tool.ViewFactory;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

public class LeaveActivity extends AutoLayoutActivity  implements View.OnClickListener{
   //////////////////Title /////////////////////////
    private TextView title_txt;
    private FrameLayout  back;
    private TextView jump;

    private TextView select_all;
   private LinearLayout bottommenu;


    private Enum type;
    private ArrayList<LeaveunHandleApply> models;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;

    private LeaveAdapter adapter;

    private String  id;

    /**
     * Both presenters report back through CallBack, whose success delivers the data as a plain
     * Object.
     */
    SearchPresener presener = new SearchPresener();
    ActionPresener actionPresener = new ActionPresener();

    private QueryByDetailId queryModel;

    /**
     *    创建Activity  ，加载请假数据
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before any content is set, so it precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_main_layout);
        Intent  intent  = getIntent();
        models = new ArrayList<LeaveunHandleApply>();
        // Set before InitViews, which hands it to LeaveAdapter; COMMONTYPE is the ViewFactory type
        // whose holders bind LeaveunHandleApply items.
        type = ViewFactory.TYPE.COMMONTYPE;
        if( intent != null)
        {
            // id stays null when the extra is absent, and the search then runs with a null
            // detailId.
            id  = intent.getStringExtra("post.course.id.key");
        }
        initTitle();
        // Needs type and models already set, since it builds the adapter with type and starts the
        // load.
        InitViews();
        InitMenu();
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
        jump.setText("");
        jump.setBackgroundResource(R.mipmap.qingjia_liebiao);
        jump.setOnClickListener(this);
    }

    public  void  InitMenu()
    {
        bottommenu = (LinearLayout) findViewById(R.id.linearlayout);
        select_all = (TextView)findViewById(R.id.select_all);
        select_all.setOnClickListener(this);
    }

    /**
     *    设置Activity 布局
     */
    public  void  InitViews()
    {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        layoutManager = new LinearLayoutManager(LeaveActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
        /**
         *    设置Item增加、移除动画
         */
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new LeaveAdapter(this,type);
        mRecyclerView.setAdapter(adapter);
        // The empty list gives the adapter data before the asynchronous search returns.
        adapter.updateDate(models);
        LoadLeave();
    }

    /**
     *   得到要刷新的模型数据
     */
    private void LoadLeave() {

        queryModel = new QueryByDetailId(id);
        presener.searchLeaveList(this, queryModel, new CallBack() {
            @Override
            public void success(Object model) {
                // Unchecked cast: success must deliver an ArrayList of LeaveunHandleApply, and the
                // whole list replaces the adapter's data.
                ArrayList<LeaveunHandleApply>  applyList = (ArrayList<LeaveunHandleApply>) model;
                adapter.updateDate(applyList);
            }

            @Override
            public void fail(String mes) {

                ToolsUtil.Toast(LeaveActivity.this, mes);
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

            case R.id.select_all:
            {
                // The request is blocked only for a non-null, empty selection; getAllChecked is
                // called again below to build the request.
                if(adapter.getAllChecked() !=null && adapter.getAllChecked().size() == 0)
                {
                    Toast.makeText(LeaveActivity.this,"请勾选一项请假单！",Toast.LENGTH_SHORT).show();
                    break;
                }
                // All checked applications go in one ApplyListModel with the fixed remark for
                // approving leave.
                actionPresener.ConfirmApplyList(LeaveActivity.this, new ApplyListModel(adapter.getAllChecked(),"同意请假"), new CallBack() {
                    @Override
                    public void success(Object model) {
                        // Rows leave the list only after the server accepts them; on failure they
                        // stay and can be sent again.
                        adapter.deleteAllCheckData();
                        Toast.makeText(LeaveActivity.this,"请假已审批,右上角查看",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fail(String mes) {
                        // The presenter's message is replaced by a fixed approval-failed text.
                        ToolsUtil.Toast(LeaveActivity.this, "审批失败！");
                    }
                });
            }
                break;
            case R.id.jump:
            {

                Intent intent = new Intent(LeaveActivity.this, LeavehandledActivity.class);
                // The same extra key passes id on, so the handled list queries the same detail id.
                intent.putExtra("post.course.id.key",id);
                startActivity(intent);

            }
            // The jump case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

}
