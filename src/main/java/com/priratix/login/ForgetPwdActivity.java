/*
 * Resets a password by phone: pressing sure reads the new password from PwdView, then asks
 * PhoneRecapchaView to check the code. The check answers through the OnMobMessage callback, which
 * posts the phone number and stored password as JSON to the forget-password endpoint and finishes
 * with RESULT_OK once the post succeeds. The sure button is disabled while a check is under way
 * and re-enabled by either callback; back finishes with RESULT_CANCELED.
 */
package com.priratix.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.csda_as.R;
import com.custom.view.PhoneRecapchaView;
import com.custom.view.PwdView;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

public class ForgetPwdActivity extends AutoLayoutActivity implements
		View.OnClickListener {
	private PhoneRecapchaView phoneRecapchaView;
	/**
	 * Set in onClick before the check starts and read later by the callback, so the post carries
	 * the password from the latest press.
	 */
	private String pwd;
	Button sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forgetpwd);
		super.onCreate(savedInstanceState);
		initButton();
	}

	private void initButton() {
		TextView jump = (TextView) findViewById(R.id.jump);
		jump.setVisibility(View.GONE);
		TextView title_txt = (TextView) findViewById(R.id.register_title_txt);
		title_txt.setText("找回密码");
		FrameLayout back = (FrameLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		phoneRecapchaView = (PhoneRecapchaView) findViewById(R.id.phoneRecapchaView);
		phoneRecapchaView.setOnMobMessage(new PhoneRecapchaView.OnMobMessage() {

			@Override
			public void CheckRecapcha(boolean isright) {
				if (isright) {

					String json_Str = new Gson()
							.toJson(new ForgetInfo(phoneRecapchaView
									.getPhonenum(), pwd));
					Post post = new Post(ForgetPwdActivity.this,
							HttpUtil.HTTP_POST_FORGETPWD, json_Str, 1);
					post.setOnSucessLisener(new Post.OnSucessLisener() {

						@Override
						public void PostSucess(String str) {
							Intent intent = new Intent();
							setResult(RESULT_OK, intent);
							finish();

						}
					});

				}
				// Runs for both results, so sure becomes usable again as soon as the post is sent
				// or the code is rejected.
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
		case R.id.sure:

			PwdView pwdview = (PwdView) findViewById(R.id.view_pwd);
			pwd = pwdview.getTextString();
			// When pwd is null the short-circuit skips CheckRecapcha() entirely; the button is
			// disabled only when that call returns true.
			if (pwd != null && phoneRecapchaView.CheckRecapcha()) {
				sure.setEnabled(false);
			}

			break;
		case R.id.back:
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Gson uses the field names telNo and password as the JSON keys of the request body.
	 */
	public class ForgetInfo {
		public ForgetInfo(String telNo, String password) {
			this.telNo = telNo;
			this.password = password;
		}

		String telNo;
		String password;
	}

}
