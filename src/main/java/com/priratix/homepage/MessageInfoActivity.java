package com.priratix.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.zhy.autolayout.AutoLayoutActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfoActivity extends AutoLayoutActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_messageinfo);
        super.onCreate(savedInstanceState);
        initButton();
    }

    private void GetMessage(){
        final Get get=new Get(this, HttpUtil.HTTP_GET_HOME_MESSAGE,true);
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String str) {
            }
        });
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String str) {
                try {
                    JSONObject jsonObj=new JSONObject(str);
                    int notReadMessage=jsonObj.getInt("notReadMessage");
                    int notReadNotic=jsonObj.getInt("notReadNotic");
                    if(notReadMessage>0){
                        FrameLayout frame_m=(FrameLayout)findViewById(R.id.frame_m);
                        frame_m.setVisibility(View.VISIBLE);
                        TextView message_num=(TextView)findViewById(R.id.message_num);
                        message_num.setText(String.valueOf(notReadMessage));
                    }
                    if(notReadNotic>0){
                        FrameLayout frame_n=(FrameLayout)findViewById(R.id.frame_n);
                        frame_n.setVisibility(View.VISIBLE);
                        TextView notice_num=(TextView)findViewById(R.id.notice_num);
                        notice_num.setText(String.valueOf(notReadNotic));
                    }
                }catch (JSONException e){
                    ToolsUtil.Toast(MessageInfoActivity.this,"json解析错误");
                }
            }
        });

    }

    private void initButton(){
        TextView jumpToFound=(TextView)findViewById(R.id.jump);
        jumpToFound.setVisibility(View.GONE);
        FrameLayout backBut=(FrameLayout) findViewById(R.id.back);
        backBut.setOnClickListener(this);
        TextView titleTxt=(TextView)findViewById(R.id.register_title_txt);
        titleTxt.setText("通知");
        LinearLayout message=(LinearLayout)findViewById(R.id.message);
        message.setOnClickListener(this);
        LinearLayout notice=(LinearLayout)findViewById(R.id.notice);
        notice.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                Intent intent=new Intent();
                setResult(0, intent);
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
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GetMessage();
    }
}
