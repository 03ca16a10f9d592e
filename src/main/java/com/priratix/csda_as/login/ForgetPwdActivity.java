/*
 * A password reset screen. Tapping sure reads the new password from PwdView and stops if it is
 * null. Otherwise it asks PhoneRecapchaView to check the code and disables sure while the check
 * runs. When the callback reports a correct code, it posts the phone number and password as JSON
 * to the forget-password endpoint, and success finishes with RESULT_OK. Every callback path
 * re-enables sure, and back finishes with RESULT_CANCELED.
 */
package com.priratix.csda_as.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.custom.PhoneRecapchaView;
import com.priratix.csda_as.custom.PwdView;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

public class ForgetPwdActivity extends AutoLayoutActivity implements View.OnClickListener {

    private PhoneRecapchaView phoneRecapchaView;
    Button sure;
    /**
     * Held in a field because the code callback runs later than onClick and reads the password
     * from here.
     */
    private String pwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        initButton();

    }
    private void initButton(){
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("找回密码");
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        phoneRecapchaView = (PhoneRecapchaView) findViewById(R.id.phoneRecapchaView);
        phoneRecapchaView.setEdit_phonenumCheckEnable(false);//不去做手机号码存在与否的验证
        phoneRecapchaView.setOnMobMessage(new PhoneRecapchaView.OnMobMessage() {
            @Override
            public void CheckRecapcha(boolean isright) {
                if(isright) {
                    // Gson writes the public fields of ForgetInfo, giving a JSON object with telNo
                    // and password keys.
                    String json_Str = new Gson().toJson(new ForgetInfo(phoneRecapchaView.getPhonenum(), pwd));
                    Post post = new Post(ForgetPwdActivity.this, HttpUtil.HTTP_POST_FORGETPWD, json_Str,1);
                    post.setOnSucessLisener(new Post.OnSucessLisener() {
                        @Override
                        public void PostSucess(String s) {
                            Intent intent1 = new Intent();
                            setResult(RESULT_OK, intent1);
                            finish();
                        }
                    });
                }
                // Sure is re-enabled as soon as the result is handled, whether or not the code was
                // right and before the post completes.
                sure.setEnabled(true);
            }

            @Override
            public void Error() {
                sure.setEnabled(true);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.sure:
                PwdView pwdview = (PwdView) findViewById(R.id.view_pwd);
                pwd = pwdview.getTextString();
                // A null password ends the tap before any code check, so sure stays enabled.
                if (pwd == null) {
                    return;
                }
                if(phoneRecapchaView.CheckRecapcha()) {
                    sure.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gson serializes the public fields under their own names, so they must match the telNo and
     * password keys the endpoint reads.
     */
    public class ForgetInfo{

        public ForgetInfo(String telNo, String password) {
            this.telNo = telNo;
            this.password = password;
        }

        public String telNo;
        public String password;
    }


}
