/*
 * Binds a phone number to a third-party login. The login info arrives in the launching intent's
 * extras under "REGISTER_USER_BASE_INFO". Tapping sure asks PhoneRecapchaView to check the code.
 * When the check succeeds, the callback adds the phone number to the info, posts the info as JSON
 * to the other-login endpoint, and on success returns the open id with RESULT_OK. Back returns
 * RESULT_CANCELED, and the protocol link opens WebActivity.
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
import com.priratix.csda_as.login.Bean.OthersLoginInfo;
import com.priratix.csda_as.member.WebActivity;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

public class BindActivity extends AutoLayoutActivity implements View.OnClickListener {
    private PhoneRecapchaView phoneRecapchaView;
    OthersLoginInfo user_base_info=null;        //第三方登录 所携带的用户信息
    private Button sure;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        Intent intent  = getIntent();
        // The launching intent must carry extras holding this serializable object, which the code
        // callback later fills in and serializes.
        user_base_info = (OthersLoginInfo) intent.getExtras().getSerializable("REGISTER_USER_BASE_INFO");
        initButton();
    }
    private void initButton(){
        TextView jump = (TextView) findViewById(R.id.jump);
        // The shared title layout's jump control has no use on this screen, so it is hidden.
        jump.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("绑定手机");
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        TextView user_protol = (TextView) findViewById(R.id.user_protol);
        user_protol.setOnClickListener(this);
        phoneRecapchaView = (PhoneRecapchaView) findViewById(R.id.phoneRecapchaView);
        phoneRecapchaView.setOnMobMessage(new PhoneRecapchaView.OnMobMessage() {
            @Override
            public void CheckRecapcha(boolean isright) {
                if (isright) {
                    // The phone number is set before Gson serializes the object, so the posted
                    // JSON includes it.
                    user_base_info.setTelNo(phoneRecapchaView.getPhonenum());
                    String json = new Gson().toJson(user_base_info);
                    Post post = new Post(BindActivity.this, HttpUtil.HTTP_POST_LOGIN_BY_OTHERS,json, 1);
                    post.setOnSucessLisener(new Post.OnSucessLisener() {
                        @Override
                        public void PostSucess(String str) {
                             Intent intent = new Intent();
                             Bundle bundle = new Bundle();
                             // The result extra keyed "RESULT_OK" carries the open id from the
                             // login info, not the server's response.
                             bundle.putString("RESULT_OK", user_base_info.getOpenId());
                             intent.putExtras(bundle);
                             setResult(RESULT_OK, intent);
                             finish();
                        }
                    });
                }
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
                // Cancelling returns an empty intent so the caller can tell it apart from a
                // completed binding.
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.user_protol:
                Intent in = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                // WebActivity receives the page title and address through the "title" and "url"
                // extras.
                bundle.putString("title", "用户许可协议");
                bundle.putString("url", HttpUtil.HTTP_GET_USERPROTOL);
                in.putExtras(bundle);
                startActivity(in);
                break;
            case R.id.sure:
                // The code is checked first; CheckRecapcha(true) above posts the binding.
                phoneRecapchaView.CheckRecapcha();
                break;
            default:
                break;
        }
    }



}
