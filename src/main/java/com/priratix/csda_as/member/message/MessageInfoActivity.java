package com.priratix.csda_as.member.message;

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
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.zhy.autolayout.AutoLayoutActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfoActivity extends AutoLayoutActivity implements View.OnClickListener {
    LinearLayout message;
    LinearLayout notice;
    LinearLayout commented;
    FrameLayout f_n;
    FrameLayout f_m;
    TextView message_num;
    TextView notice_num;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageinfo);
        initButton();
    }
    private void GetMessage(){
        Get get = new Get(this,HttpUtil.HTTP_GET_HOME_MESSAGE,true);
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String message) {

            }
        });
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    int notReadMessage=jsonObject.getInt("notReadMessage");
                    int notReadNotic=jsonObject.getInt("notReadNotic");
                    if (notReadMessage>0){
                        f_m.setVisibility(View.VISIBLE);
                        message_num.setText(String.valueOf(notReadMessage));
                    }else {
                        f_m.setVisibility(View.GONE);
                    }
                    if (notReadNotic>0){
                        f_n.setVisibility(View.VISIBLE);
                        notice_num.setText(String.valueOf(notReadNotic));
                    }else {
                        f_n.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    ToolsUtil.Toast(MessageInfoActivity.this, "json解析错误");
                }
            }
        });
    }
    private void initButton(){
        f_m=(FrameLayout) findViewById(R.id.frame_m);
        message_num=(TextView)findViewById(R.id.message_num);
        notice_num=(TextView)findViewById(R.id.notice_num);
        f_n=(FrameLayout)findViewById(R.id.frame_n);

        TextView Jump=(TextView)findViewById(R.id.jump);
        Jump.setVisibility(View.GONE);// 表明不显示

        FrameLayout back=(FrameLayout)findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("通知");
        message=(LinearLayout)findViewById(R.id.message);
        message.setOnClickListener(this);
        notice=(LinearLayout)findViewById(R.id.notice);
        notice.setOnClickListener(this);
        commented=(LinearLayout)findViewById(R.id.dynamic);
        commented.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(MessageInfoActivity.this,DynamicHaveReadActivity.class));
            }
        });

    }
    @Override
    public void onClick(View v) {
        Intent t;
        switch (v.getId()){
            case R.id.back:
                Intent intent =new Intent();

                setResult(RESULT_CANCELED, intent);
                finish();

                break;
            case R.id.message:
                t=new Intent(this,MessageActivity.class);
                startActivity(t);
                break;
            case R.id.notice:
                t=new Intent(this,NoticeActivity.class);
                startActivity(t);
                break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        GetMessage();
    }
}
