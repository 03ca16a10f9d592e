/*
 * Explains one sharing task and sends the user to the screen where it is done. onCreate reads the
 * "taskskip" extra into tag before it calls bindView and initStepIntroByTag, so the texts and the
 * button listener match that tag. A tap on the button runs goDoTaskByTag, which opens
 * PickedVideoActivity, MusicActivity or OrganizationQueryActivity and then closes this screen. Any
 * other tag keeps the layout's own texts, and the button then only closes the screen.
 */
package com.priratix.csda_as.shieldabout.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.csdahome.query.OrganizationQueryActivity;
import com.priratix.csda_as.custom.MyRegistTitleBar;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.pickedVideos.PickedVideoActivity;

public class TaskDetailActivity extends BaseAcvitity {

    private Context mContext;
    private MyRegistTitleBar mMyRegistTitleBar;

    private String tag = ""; //pickedvideo 分享精选视频，music 分享乐库音乐，org 分享组织
    private Bundle mBundle;

    //实际操作监听
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This runs only on a click, and by then onCreate has already set tag.
            goDoTaskByTag();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        mContext = this;
        if(this.getIntent()!=null){
            mBundle = this.getIntent().getExtras();
            if(mBundle != null){
                // Stays empty when the activity is started without extras.
                tag = mBundle.getString("taskskip", "");
            }
        }
        bindView();
        //界面加载出来，根据tag来填充数据
        initStepIntroByTag();
    }



    /**
     * Only the title bar is set up here; initStepIntroByTag fills the task texts afterwards.
     */
    private void bindView() {
        mMyRegistTitleBar = (MyRegistTitleBar) findViewById(R.id.title_bar);
        mMyRegistTitleBar.setActionVisiable(View.GONE);
        mMyRegistTitleBar.setTitleText("任务说明");
        mMyRegistTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //根据tag来初始化 步骤说明
    private void initStepIntroByTag() {
        Resources resources = mContext.getResources();
        TextView mStepIntroTv = (TextView) findViewById(R.id.step_intro_tv);
        TextView doTaskTitle = (TextView) findViewById(R.id.do_task_title_tv);
        TextView mToDoTv = (TextView) findViewById(R.id.go_share_tv);
        mToDoTv.setOnClickListener(mOnClickListener);
        // tag cannot be null here, because it starts as "" and getString with a default returns ""
        // for a missing key; a switch on a null String would throw NullPointerException.
        switch (tag) {
            //如果tag =pickedvideo
            case "pickedvideo":
                // The button label is the same for all three tags, and only the title and the step
                // strings differ.
                mToDoTv.setText("去分享");
                doTaskTitle.setText(resources.getString(R.string.share_video_title));
                mStepIntroTv.setText(resources.getString(R.string.share_video_step));
                break;
            //如果tag =music
            case "music":
                mToDoTv.setText("去分享");
                doTaskTitle.setText(resources.getString(R.string.share_music_title));
                mStepIntroTv.setText(resources.getString(R.string.share_music_step));
                break;
            //如果tag =org
            case "org":
                mToDoTv.setText("去分享");
                doTaskTitle.setText(resources.getString(R.string.share_org_title));
                mStepIntroTv.setText(resources.getString(R.string.share_org_step));
                break;
        }
    }
    //根据进入所带的tag参数，实际调转到特定界面
    private void goDoTaskByTag() {
        // Each matched case replaces this intent, and for an unmatched tag nothing is started.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        //如果tag =pickedvideo
        switch (tag) {
            case "pickedvideo":
                // 点击事件 ：去观看
                // 作品 精选视频模块
                intent = new Intent(mContext, PickedVideoActivity.class);
                startActivity(intent);
                break;
            case "music":
                // 点击事件 ： 去听歌
                // 作品 - 乐库
                intent = new Intent(mContext, MusicActivity.class);
                startActivity(intent);
                break;
            case "org":
                // 点击事件 ：去逛逛
                intent = new Intent(mContext, OrganizationQueryActivity.class);
                startActivity(intent);
                break;
        }
        // This runs for every tag, so going back from the opened screen skips this one.
        finish();
    }
}
