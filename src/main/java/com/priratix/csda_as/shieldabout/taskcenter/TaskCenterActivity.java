/*
 * Shows the task center: a header with completed-task and earned-shield counters above four task
 * rows built in code. bindView runs once in onCreate and creates every view, so the counter views
 * exist before refreshData, called on each onResume, posts a task query and writes the counts from
 * its reply. Row 0 starts a share through shareOtherContent; rows 1 to 3 open TaskDetailActivity
 * with a "taskskip" extra that selects which task it explains.
 */
package com.priratix.csda_as.shieldabout.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.base.model.BaseQueryConditions;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.base.utils.TaskHelper;
import com.priratix.csda_as.custom.MyRegistTitleBar;
import com.priratix.csda_as.shieldabout.goodsrecord.model.QueryTaskModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TaskCenterActivity extends BaseAcvitity {

    private final String TAG = "TaskCenterActivity";
    private Context mContext;
    private MyRegistTitleBar mMyRegistTitleBar;
    private TextView taskCompTv;
    private TextView shieldObtainTv;
    /**
     * Replaced on every successful reply, so a reply whose result list is null leaves this field
     * null.
     */
    private List<QueryTaskModel.ResultBean> mResultBeans = new ArrayList<>();//存放任务请求到的结果

    private LinearLayout mTaskParentLl;
    private String[] mTaskTitles;
    /**
     * Row icons are read by row index, so this array must keep at least as many entries as the row
     * loop's bound of 4.
     */
    private final int[] imgResIds = {
        R.mipmap.icons_task_addfri,
        R.mipmap.icons_task_vedio,
        R.mipmap.icons_task_music,
        R.mipmap.icons_task_workplace
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        mContext = this;
        bindView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in onCreate refreshes the counters each time the screen
        // returns to the foreground.
        refreshData();
    }

    @Override
    protected void refreshData() {
        //请求参数
        BaseQueryInfo baseQueryInfo = new BaseQueryInfo(1, 20, new BaseQueryConditions());
        String json = new Gson().toJson(baseQueryInfo);
        Post post = new Post(mContext, HttpUtil.HTTP_POST_QUERY_TASK, json, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                // A null model, a null list or an empty list leaves both counters showing their
                // current text.
                QueryTaskModel queryTaskModel = new Gson().fromJson(result, QueryTaskModel.class);
                if(queryTaskModel != null){
                    mResultBeans = queryTaskModel.getResult();
                    if(mResultBeans!=null && mResultBeans.size()>0){
                        // Each result counts as 2 shields, which matches the "+2" on every row; 3
                        // results show 3 and 6.
                        taskCompTv.setText(""+mResultBeans.size());
                        shieldObtainTv.setText(""+mResultBeans.size()*2);
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void bindView() {
        //初始化任务界面的部分View
        taskCompTv = (TextView) findViewById(R.id.task_complete_count_tv);
        shieldObtainTv = (TextView) findViewById(R.id.shield_obtain_count_tv);
        TextView taskTv = (TextView) findViewById(R.id.task_complete_tv);
        TextView shieldTv = (TextView) findViewById(R.id.shield_obtain_tv);
        //两个带图片的TextView
        ToolsUtil.drawTextViewPicLeft(mContext, taskTv, R.mipmap.icon_compete_task, 63, 63, 10);
        ToolsUtil.drawTextViewPicLeft(mContext, shieldTv, R.mipmap.icon_wudun, 63, 63, 10);
        mMyRegistTitleBar = (MyRegistTitleBar) findViewById(R.id.title_bar);
        mMyRegistTitleBar.setActionVisiable(View.GONE);
        mMyRegistTitleBar.setTitleText(getResources().getString(R.string.task_center));
        mMyRegistTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //上面的View和下面的部分，需要代码动态生成。
        mTaskParentLl = (LinearLayout) findViewById(R.id.task_parent_ll);
        // The bound must match imgResIds and the array from TaskHelper.getShareContents, because
        // both are read at index i; fewer entries would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i <4; i++) {
            // Inflating with the parent but with attachToRoot false applies the LinearLayout's
            // layout params, and addView below attaches the row.
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_task_center,mTaskParentLl,false);
            TextView taskTitleTv = (TextView) view.findViewById(R.id.task_title_tv);
            TextView taskSkipTv = (TextView) view.findViewById(R.id.task_skip_tv);
            // 都是固定的尺寸。
            ToolsUtil.drawTextViewPicLeft(mContext,taskTitleTv, imgResIds[i],90, 90, 40);
            ToolsUtil.drawTextViewPicLeft(mContext,taskSkipTv, R.mipmap.icon_wudun_withshadows,48, 48, 5);
            taskTitleTv.setText(TaskHelper.getShareContents(mContext)[i]);
            taskSkipTv.setText("+2");
            mTaskParentLl.addView(view);
            if(i == 0) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //case1 调分享
                        shareOtherContent("坚持每日签到，即可免费领取礼品啦！", "下载街舞中国app，更多礼品等你来拿哦！"
                                , HttpUtil.HTTP_GET_SHARE_TO_FRIENDS, 1);
                    }
                });
            }else{
                view.setOnClickListener(defOnClickListener(i));
            }
        }

    }

    private View.OnClickListener defOnClickListener(int index) {
        // The intent and the bundle are built once per row at bind time and are reused on every
        // click of that row.
        final Intent intent = new Intent(mContext,TaskDetailActivity.class);
        final Bundle bundle = new Bundle();
        //case2,3,4 bundle传值到下一个界面
        switch (index) {
            case 1:
                bundle.putString("taskskip", "pickedvideo");
                break;
            case 2:
                bundle.putString("taskskip", "music");
                break;
            case 3:
                bundle.putString("taskskip", "org");
                break;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras are copied into the intent at click time, so repeated clicks put the same
                // key and value again.
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
    }

}
