/*
 * Shows the notification hub with two entries, system messages and activity notices, each with an
 * unread-count badge. Every resume sends a GET for both counts and shows a badge only when its
 * count is above zero. Tapping an entry opens MessageActivity or NoticeActivity. Coming back from
 * either one resumes this screen, which fetches the counts again.
 */
package com.priratix.csda_as.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面信息页面
 */
public class MessageInfoActivity extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * The two tappable entries, their badge frames (f_m for messages, f_n for notices) and the
     * badge count texts.
     */
    LinearLayout message,notice;
    FrameLayout f_m,f_n;
    TextView message_num,notice_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageinfo);
        initButton();
    }
    /**
     * 获取各种消息
     */
    private void GetMessage(){
        Get get=new Get(this,HttpUtil.HTTP_GET_HOME_MESSAGE,true);
        // On failure the badges keep whatever state they had before.
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String error) {
            }
        });
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String response) {
                try {
                    JSONObject json=new JSONObject(response);
                    int notReadMessage=json.getInt("notReadMessage");
                    // If this key is missing, the message badge has already been updated above,
                    // and only the notice badge keeps its old state.
                    int notReadNotic=json.getInt("notReadNotic");
                    if(notReadMessage>0){//有未读消息
                        f_m.setVisibility(View.VISIBLE);
                        message_num.setText(String.valueOf(notReadMessage));
                    }else{
                        f_m.setVisibility(View.GONE);
                    }
                    if(notReadNotic>0){//有未读活动公告
                        f_n.setVisibility(View.VISIBLE);
                        notice_num.setText(String.valueOf(notReadNotic));
                    }else{
                        f_n.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    ToolsUtil.Toast(MessageInfoActivity.this,"json解析错误");
                }
            }
        });
    }
    /**
     * Must run before the first GetMessage, because the reply handler writes to these views;
     * onCreate runs before onResume, which ensures that.
     */
    private void initButton(){
        f_m=(FrameLayout)findViewById(R.id.frame_m);
        message_num=(TextView)findViewById(R.id.message_num);
        notice_num=(TextView)findViewById(R.id.notice_num);
        f_n=(FrameLayout)findViewById(R.id.frame_n);

        TextView skip = (TextView)findViewById(R.id.jump);
        skip.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout)findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title=(TextView)findViewById(R.id.register_title_txt);
        title.setText("通知");
        message=(LinearLayout)findViewById(R.id.message);
        message.setOnClickListener(this);
        notice=(LinearLayout)findViewById(R.id.notice);
        notice.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.back:
                Intent intent=new Intent();
                setResult(0,intent);
                finish();
                break;
            case R.id.message:
                Intent t=new Intent(this,MessageActivity.class);
                startActivity(t);
                break;
            case R.id.notice:
                Intent t2=new Intent(this,NoticeActivity.class);
                startActivity(t2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the counts reflect reads done in the message and notice
        // screens.
        GetMessage();
    }
}
