/*
 * Screen that changes the user's password. Tapping the submit button reads the current and new
 * password from two PwdView fields and refuses the change when they are equal. Otherwise it
 * serializes both with Gson, posts the JSON to the revise-password endpoint and finishes the
 * screen once the post reports success.
 */
package com.priratix.member;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.custom.view.PwdView;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 描述:修改密码
 */
public class RevisePwdActivity extends AutoLayoutActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_revisepwd);
        super.onCreate(savedInstanceState);
        initButton();
    }

    /**
     * Hides the skip link, sets the title and routes both the back frame and the submit button to
     * onClick.
     */
    private void initButton() {
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);

        TextView tv = (TextView) findViewById(R.id.register_title_txt);
        tv.setText("修改密码");

        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);

        Button btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.btn: {//修改密码
                final PwdView view_pwd = (PwdView) findViewById(R.id.view_pwd);
                final PwdView view_pwd_new = (PwdView) findViewById(R.id.view_pwd_new);
                String pwd = view_pwd.getTextString();
                String pwd_new = view_pwd_new.getTextString();
                // Strings are compared exactly, so a new password differing only in letter case
                // counts as a change.
                if (pwd.equals(pwd_new)) {
                    ToolsUtil.Toast(this, "新密码不能与原密码相同");
                    return;
                }
                RevisePwdInfo info = new RevisePwdInfo(pwd, pwd_new);
                Gson gson = new Gson();
                String Json = gson.toJson(info);
                // No failure listener is set here, so the screen closes only through the success
                // callback or the back frame.
                Post post = new Post(this, HttpUtil.HTTP_POST_REVISEPWD, Json, 3);
                post.setOnSucessLisener(new Post.OnSucessLisener() {
                    @Override
                    public void PostSucess(String returnJson) {
                        ToolsUtil.Toast(RevisePwdActivity.this, "修改成功");
                        finish();
                    }
                });
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * Request body for the password change. Gson builds the JSON keys newPassword and password
     * from these field names, so renaming a field changes what the server receives.
     */
    class RevisePwdInfo {
        String newPassword;
        String password;

        public RevisePwdInfo(String password, String newPassword) {
            this.newPassword = newPassword;
            this.password = password;
        }
    }

}
