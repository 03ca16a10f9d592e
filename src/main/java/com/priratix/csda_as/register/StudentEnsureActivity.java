/*
 * Shows a confirmation screen whose button sends the logged-in user's profile to the server as a
 * student, then opens the main screen on success. A click calls SetUserComp, which copies fields
 * from the shared ToolsUtil.logininfo into a PefectfedInfo, turns it into JSON with Gson and sets
 * success and failure callbacks on a Post.
 */
package com.priratix.csda_as.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.register.Bean.PefectfedInfo;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 确认界面，点击提交后提交资料并跳入到主界面。
 */
public class StudentEnsureActivity extends AutoLayoutActivity implements View.OnClickListener {
    Button btn_register;
    /**
     * Passed to MainActivity under the extra key "resultcode" to mark a finished registration.
     */
    private final int RESULT_REGISTERSUCCESS=9;//完成注册
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentensure);
        btn_register=(Button)findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
    }
    public void SetUserComp() {

        // id and orgId are sent as empty strings and competencyType is fixed to "student".
        // ToolsUtil.logininfo must already be set before this runs.
        PefectfedInfo entity = new PefectfedInfo(
                "",
                ToolsUtil.logininfo.getRealName(),
                ToolsUtil.logininfo.getNickName(),
                ToolsUtil.logininfo.getSex(),
                ToolsUtil.logininfo.getIdCard(),
                ToolsUtil.logininfo.getJob(),
                ToolsUtil.logininfo.getTelNo(),
                ToolsUtil.logininfo.getQq(),
                ToolsUtil.logininfo.getEmail(),
                ToolsUtil.logininfo.getAddress(),
                "", "student");

        //完整信息
        Gson gson = new Gson();
        String json_Str = gson.toJson(entity);
        try {
            // Escaping % and + first makes decode return the same text. For example, "a+b%c"
            // becomes "a%2Bb%25c" and decodes back to "a+b%c"; without the escaping, + would
            // become a space and a lone % would throw.
            json_Str = URLDecoder.decode(json_Str.replace("%", "%25").replace("+", "%2B"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Post post = new Post(StudentEnsureActivity.this, HttpUtil.HTTP_POST_PEFECTEDINFO, json_Str, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) {
            Toast.makeText(StudentEnsureActivity.this, "恭喜你成为新进会员！", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(StudentEnsureActivity.this,MainActivity.class);
                intent.putExtra("resultcode",RESULT_REGISTERSUCCESS);
                startActivity(intent);
                // Finishing removes this screen, so Back from the main screen does not return
                // here.
                StudentEnsureActivity.this.finish();
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                // Only a message is shown; the user stays on this screen and can press the button
                // again.
                Toast.makeText(StudentEnsureActivity.this, "失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
SetUserComp();
    }
}
