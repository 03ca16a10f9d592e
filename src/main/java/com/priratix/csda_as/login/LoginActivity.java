/*
 * Signs a user in either with a typed name and password or through QQ or WeChat authorization via
 * UMShareAPI, and on success stores the returned tokens and closes with RESULT_OK. A password
 * login posts the credentials directly. A third-party login takes three steps: it authorizes,
 * fetches the platform profile, then asks the server whether that openid is bound, and then either
 * logs in with the profile or opens BindThirdActivity. Every successful path, including the reply
 * from the bind screen, ends in LoginSuccess, which saves the username field set by sign().
 * Request codes route sub-activity results, and any other code is forwarded to the share SDK.
 */
package com.priratix.csda_as.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.model.BaseRefreshRx;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.custom.PwdView;
import com.priratix.csda_as.login.Bean.OthersLoginInfo;
import com.priratix.csda_as.music.utils.Preferences;
import com.priratix.csda_as.register.Bean.LoginInfo;
import com.priratix.csda_as.register.RegisterPageActivity;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * Set to the chosen platform just before authorization starts; the listeners receive the
     * platform as their own parameter instead of reading this field.
     */
    SHARE_MEDIA platform = null;
    private PwdView view_pwd;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so each must
     * stay distinct.
     */
    private static final int REQUEST_FORGET_PWD = 130;
    private static final int REQUEST_REGISTER_NOW = 131;
    /**
     * Despite its name, this is used as a request code for the bind screen, not as a result code.
     */
    private static final int RESULT_BIND = 132;

    /**
     * 第三方授权回调接口
     * */
    UMShareAPI mShareAPI;
    /**
     * First step of third-party login: once authorization completes, it requests the user profile
     * from the same platform, and that result arrives in getInfoListener.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, getInfoListener);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Second step: maps the platform's profile keys to openid, source, nickname, icon and telNo,
     * then checks the binding on the server. QQ reads screen_name and profile_image_url, while
     * WeChat and Sina read nickname and headimgurl. For any other platform every field stays null.
     */
    private UMAuthListener getInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                String source = null;
                String nickName =null;
                String icon = null;
                String openId = null;
                String telNo = null;
                if(platform == SHARE_MEDIA.QQ){//QQ
                    openId = data.get("openid");
                    source = "qq";
                    nickName = data.get("screen_name");
                    icon = data.get("profile_image_url");
                    telNo = data.get("telNo");
                }
                else if(platform == SHARE_MEDIA.WEIXIN){//微信
                    openId = data.get("openid");
                    source = "wechat";
                    nickName = data.get("nickname");
                    icon = data.get("headimgurl");
                    telNo = data.get("telNo");
                }
                else if (platform == SHARE_MEDIA.SINA) {//新浪微博
                    openId = data.get("openid");
                    source = "sina";
                    nickName = data.get("nickname");
                    icon = data.get("headimgurl");
                    telNo = data.get("telNo");
                }

                // Final copies are needed because the anonymous Get listener below captures them.
                final String pid = openId;
                final String sour = source;
                final String nickname = nickName;
                final String icon_url = icon;
                final String telNo1 = telNo;

                /**
                 * 开始验证是否绑定
                 * 通过openId */
                Get get = new Get(LoginActivity.this, HttpUtil.HTTP_GET_CHECK_ISBIND+openId,false);
                // The openid is appended straight to the check URL. The response must carry an
                // ifBingding string, and "1" means the account is bound. A missing key throws
                // JSONException and only a toast is shown.
                get.setOnSuccessLisener(new Get.OnSuccessLisener() {
                    @Override
                    public void GetSucess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("ifBingding").equals("1")){//绑定
                                LoginByOthers(pid, icon_url, nickname, sour, telNo1);
                            }else{
                                // Unbound: the profile, without telNo, is handed to the bind
                                // screen, whose reply comes back through the RESULT_BIND case.
                                OthersLoginInfo pefectfedInfo = new OthersLoginInfo(pid, nickname, icon_url,sour);
                                JumpToBind(pefectfedInfo);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(LoginActivity.this, "json解析错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "get fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "get cancel", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Name from the last sign() call; LoginSuccess saves it as Login_name so the next time this
     * screen opens it can prefill the field.
     */
    String username=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView or Android throws. The block below lets
        // the layout draw under transparent status and navigation bars on API 21 and above.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //设置状态栏全透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_login_account);
        initButton();
        //实例化友盟分享
        mShareAPI = UMShareAPI.get(this);
    }

    private void initButton() {
        Button back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView forgetpwd = (TextView) findViewById(R.id.forgetpwd);
        // forgetpwd and registernow are null-checked, so the layout may omit them; the other views
        // are looked up and used directly.
        if (forgetpwd != null) {
            forgetpwd.setOnClickListener(this);
        }
        TextView registernow = (TextView) findViewById(R.id.registernow);
        if (registernow != null) {
            registernow.setOnClickListener(this);
        }
        Button sign = (Button) findViewById(R.id.sign);
        sign.setOnClickListener(this);
        Button loginbyqq = (Button) findViewById(R.id.loginbyqq);
        loginbyqq.setOnClickListener(this);

        Button loginByWechat = (Button) findViewById(R.id.loginByWechat);
        loginByWechat.setOnClickListener(this);

        view_pwd = (PwdView) findViewById(R.id.view_pwd);
        //是否具有登录名
        SharedPreferences userinfo = getSharedPreferences("USER_INFO", MODE_PRIVATE);
        // "0" is the sentinel for no saved name, so a stored name of exactly "0" is never
        // prefilled.
        String login_name = userinfo.getString("Login_name", "0");
        if (!login_name.equals("0")) {
            EditText edit_username = (EditText) findViewById(R.id.edit_username);
            edit_username.setText(login_name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back returns RESULT_CANCELED with an empty intent.
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.sign:
                sign();
                break;
            case R.id.forgetpwd:
                Intent intent1 = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                startActivityForResult(intent1, REQUEST_FORGET_PWD);
                break;
            case R.id.registernow:
                Intent intent2 = new Intent(this, RegisterPageActivity.class);
                startActivityForResult(intent2, REQUEST_REGISTER_NOW);
                break;
            case R.id.loginByWechat:
                platform = SHARE_MEDIA.WEIXIN;
                // Both third-party buttons share umAuthListener; onActivityResult forwards
                // unmatched results to mShareAPI for this flow.
                mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
                break;

            case R.id.loginbyqq:
                platform = SHARE_MEDIA.QQ;
                mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
                break;
        }
    }


    /**
     * 利用第三方账号登陆
     */
    private void LoginByOthers(String openId, String icon, String nickName, String source, String telNo) {
        // Builds the third-party login body; concatenating with "" makes each value a String
        // before it is put.
        JSONObject object = new JSONObject();
        try {
            object.put("openId", openId);
            object.put("nickName", nickName + "");
            object.put("icon", icon + "");
            object.put("source", source + "");
            object.put("telNo", telNo + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the success callback is handled; the response goes to LoginSuccess exactly like a
        // password login.
        Post post = new Post(this, HttpUtil.HTTP_POST_LOGIN_BY_OTHERS, object.toString(), 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String s) {
                LoginSuccess(s);
            }
        });
    }

    /**
     * Passes the profile as a Serializable extra under REGISTER_USER_BASE_INFO; the bind screen's
     * reply is handled in the RESULT_BIND case.
     */
    private void JumpToBind(OthersLoginInfo info) {
        Intent intent = new Intent(LoginActivity.this, BindThirdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("REGISTER_USER_BASE_INFO", info);
        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_BIND);
    }


    /**
     * 网络Post请求
     */
    private void PostRequest(String userName, String pwd) {
        // Gson serializes the fields of LoginInfo into the request body.
        String json = new Gson().toJson(new LoginInfo(userName, pwd));
        Post post = new Post(this, HttpUtil.HTTP_POST_LOGIN, json, 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String s) {
                LoginSuccess(s);
            }
        });
    }

    private void LoginSuccess(String s) {
        // the response carries login tokens, so its content is not logged
        Log.e("LoginSuccess", "response received");
        // Marks today as a login day. The key is the current date formatted as yy-MM-dd, so one
        // flag is kept per calendar day and written only the first time.
        String timeStr = TimeUtil.mills2FormatTime(System.currentTimeMillis(), "yy-MM-dd");
        boolean isLogin = Preferences.getBoolean(timeStr, false);
        if (!isLogin) {
            Preferences.saveBoolean(timeStr, true);
        }
        // catchLoginUserInfo parses the response and reports success. Only on success are the long
        // token and user id read from ToolsUtil.logininfo and saved. The refresh flag is set even
        // when parsing fails.
        boolean isSuccess = ToolsUtil.catchLoginUserInfo(this, s);
        ToolsUtil.logininfo.setNeed_Netrefresh(true);
        if (isSuccess) {
            SharedPreferences userinfo = getSharedPreferences("USER_INFO", MODE_PRIVATE);
            SharedPreferences.Editor editor = userinfo.edit();
            editor.putString("X-Long-Token", ToolsUtil.logininfo.getLongToken());
            editor.putString("X-User-ID", ToolsUtil.logininfo.getUserid());
            editor.putString("Login_name", username);
            // commit writes synchronously, so the values are stored before the refresh event is
            // posted.
            editor.commit();
            //登录成功，刷新界面
            RxBus.getInstance().post(new BaseRefreshRx());

            // Other screens are told to refresh through the BaseRefreshRx event above; the caller
            // gets RESULT_OK with LOGIN_STEP set to login.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("LOGIN_STEP", "login");
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * 通过用户名和密码登陆
     */
    private void sign() {
        EditText edit_username = (EditText) findViewById(R.id.edit_username);
        // Prefixing "" makes username a String; it is kept in the field so LoginSuccess can store
        // it.
        username=""+ edit_username.getText().toString();
        String pwd = view_pwd.getTextString();
        // When PwdView returns null, no request is sent.
        if (pwd != null) {
            PostRequest(username, pwd);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_FORGET_PWD: {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "修改完成", Toast.LENGTH_SHORT).show();
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(getApplicationContext(), "取消修改密码", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case REQUEST_REGISTER_NOW: {
                // A registration result of 1 is passed on unchanged and closes this screen;
                // RESULT_OK is passed on but the screen stays open.
                if (resultCode == 1) {
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                } else if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                break;
            }
            case RESULT_BIND: {
                if (resultCode == RESULT_OK) {
                    // The bind screen returns the login response under the key RESULT_OK, and
                    // LoginSuccess parses it as if it came from a direct login.
                    String result =data.getExtras().getString("RESULT_OK");
                    LoginSuccess(result);
                }
                break;
            }
            default: {
                // Codes not matched above, including those from third-party authorization, go to
                // mShareAPI, which the UMShare auth flow needs in order to deliver its result.
                super.onActivityResult(requestCode, resultCode, data);
                mShareAPI.onActivityResult(requestCode, resultCode, data);
                break;
            }

        }
    }
}
