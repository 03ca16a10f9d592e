/*
 * Registers a new account with a phone number, nickname and password, then logs in with the same
 * credentials and moves on to the next registration step. The register button validates the
 * nickname and password and asks the phone view to check the SMS code. The view answers through
 * its callback, and a correct code triggers the register post. Its success chains a login post,
 * which stores the tokens in shared preferences before opening RegisterInfoActivity. Results from
 * that step are forwarded to this activity's caller, and SMS event handlers are unregistered on
 * destroy.
 */
package com.priratix.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.member.WebActivity;
import com.priratix.register.Bean.LoginInfo;
import com.priratix.register.Bean.RegisterInfo;
import com.custom.view.PhoneRecapchaView;
import com.custom.view.PwdView;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

public class RegisterPageActivity extends AutoLayoutActivity implements View.OnClickListener {
	// 昵称
	String nickname;
	// 密码
	private String pwd;

	/**
	 * Supplies the phone number for both the register and login bodies, and reports the code check
	 * asynchronously through OnMobMessage.
	 */
	private PhoneRecapchaView phone_recapcha;
	Button btn_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_registerpage);
		super.onCreate(savedInstanceState);

		initButton();
	}

	private void initButton() {

		TextView jump = (TextView) findViewById(R.id.jump);
		jump.setVisibility(View.GONE);

		TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
		register_title_txt.setText("手机号注册");

		TextView user_protol = (TextView) findViewById(R.id.user_protol);
		user_protol.setOnClickListener(this);

		FrameLayout back = (FrameLayout) findViewById(R.id.back);
		back.setOnClickListener(this);

		btn_register = (Button) findViewById(R.id.btn_register);

		btn_register.setOnClickListener(this);

		phone_recapcha = (PhoneRecapchaView) findViewById(R.id.phone_recapcha);
		phone_recapcha.setOnMobMessage(new PhoneRecapchaView.OnMobMessage() {

			@Override
			public void CheckRecapcha(boolean isright) {
				// The click handler disables the button while the code is being verified. A wrong
				// code re-enables it; a correct one starts registration, which re-enables it when
				// its request finishes.
				if (isright) {

					Register();
				} else {
					btn_register.setEnabled(true);
				}

			}

			@Override
			public void Error() {
				btn_register.setEnabled(true);

			}

		});

	}

	final int REQUEST_REGISTER = 0;

	/**
	 * Posts the phone number with the nickname and password captured at click time. On success the
	 * button is re-enabled and a login post with the same phone and password follows.
	 */
	private void Register() {
		Gson gson = new Gson();
		String json = gson.toJson(new RegisterInfo(phone_recapcha.getPhonenum(), pwd, nickname));
		Post post = new Post(RegisterPageActivity.this,
				HttpUtil.HTTP_POST_REGISTER, json, 1);
		post.setOnSucessLisener(new Post.OnSucessLisener() {

			@Override
			public void PostSucess(String str) {
				btn_register.setEnabled(true);

				Gson gson= new Gson();
				String json_Str = gson.toJson(new LoginInfo(phone_recapcha.getPhonenum(), pwd));
				
				Post post = new Post(RegisterPageActivity.this,
						HttpUtil.HTTP_POST_LOGIN, json_Str, 1);

				post.setOnSucessLisener(new Post.OnSucessLisener() {

					@Override
					public void PostSucess(String Str) {

						// Only when catchLoginUserInfo returns true are the long token, user id
						// and phone number saved under "USER_INFO" and the next step opened;
						// otherwise nothing further happens.
						boolean flag = ToolsUtil.catchLoginUserInfo(
								RegisterPageActivity.this, Str);

						if (flag) {
							SharedPreferences setting = getSharedPreferences(
									"USER_INFO", 0);
							SharedPreferences.Editor editor = setting.edit();
							editor.putString("X-Long-Token",
									ToolsUtil.logininfo.getLongToken());
							editor.putString("X-User-ID",
									ToolsUtil.logininfo.getUserid());
							editor.putString("Login_name",
									phone_recapcha.getPhonenum());
							editor.commit();
							Intent intent = new Intent(
									RegisterPageActivity.this,
									RegisterInfoActivity.class);
							startActivityForResult(intent, REQUEST_REGISTER);
						}
					}

				});

			}

		});
		// A failed register post re-enables the button and shows the returned error text.
		post.setOnFailLisener(new Post.OnFailLisener() {

			@Override
			public void PostFail(String error) {
				btn_register.setEnabled(true);
				Toast.makeText(RegisterPageActivity.this, error, Toast.LENGTH_SHORT).show();
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			RegisterPageActivity.this.finish();

			break;
		case R.id.btn_register:
			// Each check gates the next: the nickname must pass judgeNickName, and the password
			// view must return non-null. Only when CheckRecapcha returns true does the button get
			// disabled while the answer is awaited.
			EditText edit_nickname = (EditText) findViewById(R.id.edit_nickname);
			PwdView view_pwd = (PwdView) findViewById(R.id.view_pwd);

			// 昵称
			nickname = edit_nickname.getText().toString();
			// 昵称验证
			if (ToolsUtil.judgeNickName(this, nickname)) {
				// 密码
				pwd = view_pwd.getTextString();
				// 密码规范验证
				if (pwd != null) {

					// 验证码验证
					if (phone_recapcha.CheckRecapcha()) {
						// Disabled until the code proves wrong or registration answers, so a
						// second tap cannot start another check.
						btn_register.setEnabled(false);
					}
				}
			}
			break;
		case R.id.user_protol:
			Intent in = new Intent(this, WebActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "用户许可协议");
			bundle.putString("url", HttpUtil.HTTP_GET_USERPROTOL);
			in.putExtras(bundle);
			startActivity(in);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// RESULT_OK or RESULT_FIRST_USER from the next step is passed back and this screen closes;
		// any other result keeps it open.
		switch (requestCode) {
		case REQUEST_REGISTER:
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				this.finish();
			} else if (resultCode == RESULT_FIRST_USER) {
				Intent intent = new Intent();
				setResult(RESULT_FIRST_USER, intent);
				this.finish();
			}
			break;

		default:
			break;
		}
	};

	@Override
	protected void onDestroy() {
		// 注销短信验证的事件处理
		SMSSDK.unregisterAllEventHandler();
		super.onDestroy();
	}
}
