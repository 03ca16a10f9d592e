/*
 * Runs phone-number sign-up. The user enters a nickname, a password, a phone number and an SMS
 * code. PhoneRecapchaView checks the code, and a correct code triggers a register POST followed by
 * an automatic login POST. A successful login stores the long token, the user id and the phone
 * number in the USER_INFO preferences, then opens MainActivity with resultcode 9. Separately, the
 * nickname is checked against the server whenever its field loses focus.
 */
package com.priratix.csda_as.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.custom.PhoneRecapchaView;
import com.priratix.csda_as.custom.PwdView;
import com.priratix.csda_as.member.WebActivity;
import com.priratix.csda_as.register.Bean.LoginInfo;
import com.priratix.csda_as.register.Bean.RegisterInfo;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import org.json.JSONException;

public class RegisterPageActivity extends AutoLayoutActivity implements View.OnClickListener {
	/**
	 * Sent to MainActivity as the "resultcode" extra after the automatic login.
	 */
	final int RESULT_REGISTERSUCCESS = 9;
	/**
	 * The request code that onActivityResult matches before passing a child screen's result on to
	 * this screen's caller.
	 */
	final int REQUEST_REGISTER = 0;

	PwdView view_pwd;
	private PhoneRecapchaView phone_recapcha;
	/**
	 * Set in onClick when the register button is pressed and read later by Register and the
	 * auto-login, so both depend on that click having run first.
	 */
	private String pwd;
	Button btn_register;
	EditText edit_nickname;
	/**
	 * Filled from the field on each register click and reused for the register request.
	 */
	String nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registerpage);
		initButton();
	}

	private void initButton() {
		TextView btn_jump = (TextView) findViewById(R.id.jump);
		btn_jump.setVisibility(View.GONE);
		edit_nickname = (EditText) findViewById(R.id.edit_nickname);
		view_pwd = (PwdView) findViewById(R.id.view_pwd);

		edit_nickname.setFocusable(true);
		edit_nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {//输入框加入监听是否失去焦点时检查昵称是否被占用
					CheckNicknameExist("" + edit_nickname.getEditableText().toString());
				}
			}
		});

		TextView txt_title = (TextView) findViewById(R.id.register_title_txt);
		txt_title.setText("手机号注册");
		TextView user_protol = (TextView) findViewById(R.id.user_protol);
		user_protol.setOnClickListener(this);
		FrameLayout btn_back = (FrameLayout) findViewById(R.id.back);
		btn_back.setOnClickListener(this);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
		phone_recapcha = (PhoneRecapchaView) findViewById(R.id.phone_recapcha);
		// Runs after the code check. A wrong code re-enables the button; a correct code starts
		// registration, which re-enables the button when its request finishes.
		phone_recapcha.setOnMobMessage(new PhoneRecapchaView.OnMobMessage() {
			@Override
			public void CheckRecapcha(boolean isright) {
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
	/**
	 * 检查昵称是否被占用
	 */
	public void CheckNicknameExist(String nickName) {
		// Gson serialises the model class, so the body is a JSON object with one "nickName" key.
		String json = new Gson().toJson(new model(nickName));
		Post post_login = new Post(this, HttpUtil.HTTP_POST_CheckNicknameExist, json, 1);
		Log.e("CheckNicknameExist", json + "....." + HttpUtil.HTTP_POST_CheckNicknameExist);
		post_login.setOnSucessLisener(new Post.OnSucessLisener() {

			@Override
			public void PostSucess(String re) throws JSONException {

			}
		});

		post_login.setOnFailLisener(new Post.OnFailLisener() {
			@Override
			public void PostFail(String re) {
				// Only the failure codes "103" and "104" are reported as a taken nickname; other
				// failures and every success show nothing.
				if (re.equals("103") | re.equals("104")) {
					Toast.makeText(RegisterPageActivity.this, "昵称已存在！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Its single public field becomes the only JSON key of the check request.
	 */
	class model {
		public model(String nickName) {
			this.nickName = nickName;
		}

		public String nickName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				Intent intent = new Intent();
				// Closing through the back control reports RESULT_CANCELED to the caller.
				setResult(RESULT_CANCELED, intent);
				finish();
				break;

			case R.id.btn_register:
				nickname = edit_nickname.getText() + "";
				// The length check runs first, so a one-character name such as "a" is rejected
				// before the password or the code is looked at.
				if (nickname.length() < 2) {
					Toast.makeText(this, "昵称长度需要大于等于2个字符！", Toast.LENGTH_SHORT).show();
					return;
				}
				// pwd is stored even when it is null. The button is disabled only when the
				// password is non-null and CheckRecapcha returns true; the result of the code
				// check then arrives through the OnMobMessage listener set in initButton.
				if ((pwd = view_pwd.getTextString()) != null && phone_recapcha.CheckRecapcha()) {
					btn_register.setEnabled(false);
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
		}
	}

	private void Register() {
		// Uses the phone number from the code view, together with the pwd and nickname saved at
		// click time.
		String json = new Gson().toJson(new RegisterInfo(phone_recapcha.getPhonenum(), pwd, nickname));
		Post postRegister = new Post(this, HttpUtil.HTTP_POST_REGISTER, json, 1);
		postRegister.setOnSucessLisener(new Post.OnSucessLisener() {
			@Override
			public void PostSucess(final String re) {
				// Re-enabled as soon as registration succeeds, before the login result is known. A
				// login reply that catchLoginUserInfo rejects leaves the user on this screen with
				// the button usable.
				btn_register.setEnabled(true);
				/*注册成功，自动登录*/
				String json_Str = new Gson().toJson(new LoginInfo(phone_recapcha.getPhonenum(), pwd));
				Post post_login = new Post(RegisterPageActivity.this, HttpUtil.HTTP_POST_LOGIN, json_Str, 1);
				post_login.setOnSucessLisener(new Post.OnSucessLisener() {

					@Override
					public void PostSucess(String re) {
						// ToolsUtil.logininfo is read below only when this returns true.
						boolean flag = ToolsUtil.catchLoginUserInfo(RegisterPageActivity.this, re);
						if (flag) {
							SharedPreferences setting = getSharedPreferences(
									"USER_INFO",
									MODE_PRIVATE);
							SharedPreferences.Editor editor = setting.edit();
							editor.putString("X-Long-Token", ToolsUtil.logininfo.getLongToken());
							editor.putString("X-User-ID", ToolsUtil.logininfo.getUserid());
							editor.putString("Login_name", phone_recapcha.getPhonenum());
							// commit writes synchronously, so the token and user id are saved
							// before MainActivity starts.
							editor.commit();
							Intent intent = new Intent(RegisterPageActivity.this, MainActivity.class);
							intent.putExtra("resultcode", RESULT_REGISTERSUCCESS);
							startActivity(intent);
							finish();
						}
					}
				});
			}
		});
		postRegister.setOnFailLisener(new Post.OnFailLisener() {
			@Override
			public void PostFail(String re) {
				btn_register.setEnabled(true);
				// The failure text from Post is shown exactly as it arrives.
				Toast.makeText(RegisterPageActivity.this, re, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for request code 0 are passed on: RESULT_OK or 1 is returned to this screen's
		// caller and the screen closes, while any other result keeps it open.
		switch (requestCode) {
			case REQUEST_REGISTER:
				if (resultCode == RESULT_OK) {
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				} else if (resultCode == 1) {
					Intent intent = new Intent();
					setResult(1, intent);
					finish();
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Removes every SMSSDK event handler, not only those this screen registered.
		SMSSDK.unregisterAllEventHandler();
		super.onDestroy();
	}
}
