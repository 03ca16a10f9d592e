/*
 * Signs a user in with a name and password, or through QQ or WeChat via the UMeng share SDK, then
 * stores the session and finishes with RESULT_OK. Password login posts LoginInfo as JSON;
 * third-party login authorizes, fetches the profile, builds an open id prefixed by its source and
 * asks the server whether that id is bound. A bound id is posted straight to the third-party login
 * endpoint, an unbound one goes to BindActivity, whose result is fed into LoginSuccess too.
 * LoginSuccess passes the reply to ToolsUtil and, when it is accepted, saves token, user id and
 * login name in USER_INFO preferences.
 */
package com.priratix.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.login.Bean.OthersLoginInfo;
import com.priratix.register.Bean.LoginInfo;
import com.priratix.register.RegisterPageActivity;
import com.custom.view.PwdView;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AutoLayoutActivity implements
		View.OnClickListener {
	/**
	 * All three are request codes given to startActivityForResult and matched in onActivityResult.
	 */
	private static final int REQUEST_FORGET_PWD = 130;
	private static final int REQUEST_REGISTER_NOW = 131;
	private static final int RESULT_BIND = 132;
	UMShareAPI mShareAPI;
	/**
	 * Set by the QQ or WeChat button just before authorization starts.
	 */
	SHARE_MEDIA platform = null;

	/**
	 * Receives the outcome of doOauthVerify; only success moves on, and failure or cancel just
	 * shows a toast.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				Map<String, String> data) {
			Toast.makeText(getApplicationContext(), "Authorize succeed",
					Toast.LENGTH_SHORT).show();
			// Authorization data itself is not used; this second call fetches the profile, which
			// arrives in getInfoListener.
			mShareAPI.getPlatformInfo(LoginActivity.this, platform,
					getInfoListener);
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "Authorize fail",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "Authorize cancel",
					Toast.LENGTH_SHORT).show();
		}
	};

	private UMAuthListener getInfoListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				Map<String, String> data) {
			// Null profile data ends the flow with no message to the user.
			if (data != null) {
				String openid=null;
				String source=null;
				// The prefix keeps QQ and WeChat ids apart, e.g. openid abc becomes qqabc or
				// wechatabc; any other platform leaves openid and source null.
				if(platform==SHARE_MEDIA.QQ){
					openid=data.get("openid");
					openid="qq"+openid;
					source="qq";

				}else if(platform==SHARE_MEDIA.WEIXIN){
					openid=data.get("openid");
					openid="wechat"+openid;
					source="wechat";
				}
				// Final copies let the anonymous Get callback read these values after this method
				// returns.
				final String pid=openid;
				final String sour=source;
					final String nickname = data.get("screen_name");
					final String icom_url = data.get("profile_image_url");
				Get get = new Get(LoginActivity.this,
							HttpUtil.HTTP_GET_CHECK_ISBIND + openid, false);
					get.setOnSuccessLisener(new Get.OnSuccessLisener() {

						@Override
						public void GetSucess(String str) {
							try {
								JSONObject obj=new JSONObject(str);
								// Only the string "1" counts as bound; any other value sends the
								// user to BindActivity. A missing ifBingding key or a non-JSON
								// reply throws JSONException and shows the parse-error toast
								// instead.
								String result = obj.getString("ifBingding");
								if (result.equals("1")) {
									LoginByOthers(pid);
								}
								else{
									OthersLoginInfo pefectfedInfo = new OthersLoginInfo(
											pid,nickname,icom_url,sour);
									JumpToBind(pefectfedInfo);
								}
							} catch (JSONException e) {
								Toast.makeText(LoginActivity.this, "json解析错误",
										Toast.LENGTH_SHORT).show();
							}

						}
					});
				}

			}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "get fail",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "get cancel",
					Toast.LENGTH_SHORT).show();
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initButton();
		// initButton only wires listeners, so mShareAPI is assigned before any click can reach it.
		mShareAPI = UMShareAPI.get(this);
	}

	private PwdView view_pwd;

	private void initButton() {
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView forgetpwd = (TextView) findViewById(R.id.forgetpwd);
		forgetpwd.setOnClickListener(this);
		TextView registernow = (TextView) findViewById(R.id.registernow);
		registernow.setOnClickListener(this);
		Button sign = (Button) findViewById(R.id.sign);
		sign.setOnClickListener(this);
		Button loginbyqq = (Button) findViewById(R.id.loginbyqq);
		loginbyqq.setOnClickListener(this);
		Button loginByWechat = (Button) findViewById(R.id.loginByWechat);
		loginByWechat.setOnClickListener(this);

		view_pwd = (PwdView) findViewById(R.id.view_pwd);
		SharedPreferences share_user = getSharedPreferences("USER_INFO",
				MODE_PRIVATE);
		// Login_name is saved by LoginSuccess; "0" means nothing was saved, so the field is left
		// as the layout defines it.
		String login_name = share_user.getString("Login_name", "0");
		if (!login_name.equals("0")) {
			EditText edit_username = (EditText) findViewById(R.id.edit_username);
			edit_username.setText(login_name);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		case R.id.sign:
			// sign() only posts when PwdView returns a non-null password.
			sign();
			break;
		case R.id.forgetpwd:
			Intent intent2 = new Intent(this, ForgetPwdActivity.class);
			startActivityForResult(intent2, REQUEST_FORGET_PWD);
			break;
		case R.id.registernow:
			Intent intent3 = new Intent(this, RegisterPageActivity.class);
			startActivityForResult(intent3, REQUEST_REGISTER_NOW);
			break;
		// Both buttons start the same listener chain; only the platform value differs.
		case R.id.loginByWechat:
			platform = SHARE_MEDIA.WEIXIN;
			mShareAPI.doOauthVerify(this, platform, umAuthListener);
			break;
		case R.id.loginbyqq:
			platform = SHARE_MEDIA.QQ;
			mShareAPI.doOauthVerify(this, platform, umAuthListener);
			break;
		default:
			break;
		}
	}
	/**
	 * Only the openId is sent; the reply goes through the same LoginSuccess as password login.
	 */
	private void LoginByOthers(String openid){
		JSONObject obj=new JSONObject();
		try {
			obj.put("openId", openid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Post post = new Post(
				LoginActivity.this, HttpUtil.HTTP_POST_LOGIN_BY_OTHERS, obj.toString(), 1);
		post.setOnSucessLisener(new Post.OnSucessLisener() {

			@Override
			public void PostSucess(String str) {
				LoginSuccess(str);
			}
		});
	}
	private void JumpToBind(OthersLoginInfo pefectfedInfo){
		Intent intent2 = new Intent(this, BindActivity.class);
		Bundle bundle2 = new Bundle();
		bundle2.putSerializable("REGISTER_USER_BASE_INFO", pefectfedInfo);
		intent2.putExtras(bundle2);
		// BindActivity's result comes back to onActivityResult under RESULT_BIND.
		startActivityForResult(intent2, RESULT_BIND);
	}

	private void PostRequest(String username, String pwd) {

		String json = new Gson().toJson(new LoginInfo(username, pwd));
		Post post = new Post(LoginActivity.this, HttpUtil.HTTP_POST_LOGIN,
				json, 1);
		post.setOnSucessLisener(new Post.OnSucessLisener() {

			@Override
			public void PostSucess(String str) {
				LoginSuccess(str);

			}
		});
	}

	/**
	 * Set by sign() and saved as Login_name on success; a third-party login keeps whatever sign()
	 * last set, or null.
	 */
	String username = null;

	private void LoginSuccess(String str) {
		// A true result is taken to mean ToolsUtil.logininfo now holds the token and user id read
		// below; on false this screen simply stays open.
		boolean flag = ToolsUtil.catchLoginUserInfo(
				LoginActivity.this, str);
		if (flag) {
			SharedPreferences setting = getSharedPreferences(
					"USER_INFO", MODE_PRIVATE);
			SharedPreferences.Editor editor = setting.edit();
			editor.putString("X-Long-Token",
					ToolsUtil.logininfo.getLongToken());
			editor.putString("X-User-ID", ToolsUtil.logininfo.getUserid());
			editor.putString("Login_name", username);
			// commit() writes synchronously, so the session is stored before the result goes back
			// to the caller.
			editor.commit();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Tags this RESULT_OK with LOGIN_STEP set to login for the caller.
			bundle.putString("LOGIN_STEP", "login");
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void sign() {
		EditText edit_username = (EditText) findViewById(R.id.edit_username);
		username = edit_username.getText().toString();
		String pwd = view_pwd.getTextString();

		// A null from PwdView blocks the request; the username is sent even when empty.
		if (pwd != null) {
			PostRequest(username, pwd);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case REQUEST_FORGET_PWD:
			if (resultCode == RESULT_OK) {
				Toast.makeText(getApplicationContext(), "修改完成",
						Toast.LENGTH_SHORT).show();
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(getApplicationContext(), "取消修改密码",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case REQUEST_REGISTER_NOW:
			// Result code 1 from registration is passed on and this screen closes as well;
			// RESULT_OK sets the same result here but leaves this screen open.
			if (resultCode == 1) {
				Intent intent = new Intent();
				setResult(1, intent);
				finish();
			} else if (resultCode == RESULT_OK) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
			}
			break;
		case RESULT_BIND:
            if(resultCode==RESULT_OK){
            	// The extra is the open id BindActivity put under RESULT_OK, and it is handed to
            	// LoginSuccess and so to ToolsUtil.catchLoginUserInfo.
            	String result=data.getExtras().getString("RESULT_OK");
                LoginSuccess(result);
            }
            break;
        default:
            // Only request codes not matched above reach super and then UMShareAPI, which lets the
            // SDK finish the QQ and WeChat authorizations it started.
            super.onActivityResult(requestCode, resultCode, data);
    		mShareAPI.onActivityResult(requestCode, resultCode, data);
            break;
		}
	}

}
