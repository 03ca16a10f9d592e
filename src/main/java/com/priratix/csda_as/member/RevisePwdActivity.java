/*
 * Changes the user's password. Tapping the button reads the old and new values from two PwdView
 * fields, rejects a null value or an unchanged password, and posts both as JSON. On success it
 * toasts and closes the screen. Back just finishes.
 */
package com.priratix.csda_as.member;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.custom.PwdView;
import com.priratix.csda_as.member.bean.RevisePwdInfo;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

public class RevisePwdActivity extends AutoLayoutActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revisepwd);

        initButton();
    }

    private void initButton() {
        ((TextView)findViewById(R.id.jump)).setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("修改密码");
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);

        Button btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn:

                PwdView view_pwd = (PwdView) findViewById(R.id.view_pwd);
                PwdView view_pwd_new = (PwdView) findViewById(R.id.view_pwd_new);

                String pwd = view_pwd.getTextString();
                String pwd_new = view_pwd_new.getTextString();
                // If either field returns null, the request is dropped without any message to the
                // user.
                if (pwd == null || pwd_new == null) return;
                // 原密码与新密码相同
                if(pwd.equals(pwd_new)){
                    ToolsUtil.Toast(this,"新密码不能与原密码相同");
                    return;
                }

                // The JSON keys come from RevisePwdInfo's fields as Gson serializes them.
                String json = new Gson().toJson(new RevisePwdInfo(pwd,pwd_new));
                Post post = new Post(RevisePwdActivity.this, HttpUtil.HTTP_POST_REVISEPWD,json,3);
                // Only success is handled here, and it both confirms and closes the screen. In any
                // other outcome the activity stays open with the entered values.
                post.setOnSucessLisener(new Post.OnSucessLisener() {
                    @Override
                    public void PostSucess(String str) {
                        ToolsUtil.Toast(RevisePwdActivity.this,"修改成功");
                        finish();

                    }
                });
                break;
        }
    }



}
