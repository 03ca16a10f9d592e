/*
 * Asks the user to choose an identity type from a list fetched over HTTP, then forwards the
 * choice. The value "student" opens the coupon payment screen. Any other value opens
 * RegisterInfoPefectedActivity, carrying the chosen value and text. When either child returns 1 or
 * -1, that code is passed back to this screen's caller and the screen ends; the jump link ends it
 * with 1. Back is swallowed, so the screen can be left only through those paths. Umeng page and
 * event analytics are logged throughout.
 */
package com.priratix.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.Pay.RegisterPayWithCouponsActivity;
import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.register.Bean.TextValue;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterSelectTypeActivity extends AutoLayoutActivity implements
		View.OnClickListener {
	/**
	 * Tells onActivityResult which child returned: 1 is the details screen and 0 is the coupon
	 * payment screen.
	 */
	private final int REQUEST_SELECTED = 1;
	final int REQUEST_CLICK_PAY = 0;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegisterSelectTypeActivity身份选择页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisterSelectTypeActivity身份选择页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registerselecttype);
		TextView title = (TextView) findViewById(R.id.register_title_txt);
		title.setText("会员建档");
		initButton();
	}

	/**
	 * Inflates one button per TextValue entry, in list order, and each click handler captures that
	 * entry's text and value. Inflating with a null parent drops the button root's layout_
	 * attributes, so the LinearLayout applies its own default params.
	 */
	private void addViewToLayout(final List<TextValue> list) {
		LinearLayout mLl_parent = (LinearLayout) findViewById(R.id.layout_btn_selectType);
		LayoutInflater inflater3 = LayoutInflater.from(this);
		for (int i = 0; i < list.size(); i++) {

			final String text = list.get(i).getText();

			final String value = list.get(i).getValue();
			View view = inflater3.inflate(R.layout.btn_selecttpye, null);
			Button btn = (Button) view.findViewById(R.id.btn_sele);
			btn.setText(text);

			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(RegisterSelectTypeActivity.this,
							"身份选择", text);
					// Only the exact value "student" takes this branch. Both analytics maps read
					// ToolsUtil.logininfo, which must already hold the logged-in user.
					if (value.equals("student")) {

						Map<String, String> map_ekv = new HashMap<>();
						map_ekv.put("username",
								ToolsUtil.logininfo.getRealName());
						map_ekv.put("ID", ToolsUtil.logininfo.getUserid());

						MobclickAgent.onEvent(RegisterSelectTypeActivity.this,
								"选择普通学员身份跳转到礼券支付页", map_ekv);
						Intent intent = new Intent(
								RegisterSelectTypeActivity.this,
								RegisterPayWithCouponsActivity.class);

						startActivityForResult(intent, REQUEST_CLICK_PAY);
					} else {

						Map<String, String> map_ekv = new HashMap<>();
						map_ekv.put("username",
								ToolsUtil.logininfo.getRealName());
						map_ekv.put("ID", ToolsUtil.logininfo.getUserid());

						MobclickAgent.onEvent(RegisterSelectTypeActivity.this,
								"选择其他三种身份跳转到证书验证页", map_ekv);
						Intent intent = new Intent(
								RegisterSelectTypeActivity.this,
								RegisterInfoPefectedActivity.class);
						Bundle bundle = new Bundle();
						// These keys carry the chosen value and label to the next screen, and
						// whoever reads them must use this exact spelling, TPYE included.
						bundle.putString("REGISTER_SELECTED_TPYE_VALUE", value);
						bundle.putString("REGISTER_SELECTED_TPYE_TEXT", text);
						intent.putExtras(bundle);
						startActivityForResult(intent, REQUEST_SELECTED);

					}

				}
			});
			mLl_parent.addView(view);
		}
	}

	/**
	 * Hides the back control and requests the identity types. The buttons appear only after the
	 * success callback has parsed the reply, so the screen starts without them.
	 */
	private void initButton() {
		TextView jump = (TextView) findViewById(R.id.jump);
		jump.setOnClickListener(this);
		FrameLayout layout = (FrameLayout) this.findViewById(R.id.back);
		layout.setVisibility(View.GONE);

		Get get = new Get(this,
				HttpUtil.HTTP_GET_SELECTTYPE, false);
		get.setOnSuccessLisener(new Get.OnSuccessLisener() {
			@Override
			public void GetSucess(String str) {
				List<TextValue> list = ToolsUtil.ChangeStringToList(
						RegisterSelectTypeActivity.this, str);
				addViewToLayout(list);
			}
		});
	}

	/**
	 * Consumes the back key, so the screen is left only through the jump link or a forwarded child
	 * result.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.jump:// 稍后补充页面
			Intent intent = new Intent();
			setResult(1, intent);
			finish();
			break;
		}

	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {// 处理身份选择直接跳过的逻辑
		// Only 1 and -1 (Activity.RESULT_OK) are forwarded. Any other code, such as
		// RESULT_CANCELED (0), leaves this screen open so another type can be picked.
		switch (requestCode) {
		case REQUEST_CLICK_PAY:
			if (resultCode == 1) {
				Intent intent1 = new Intent();
				setResult(1, intent1);
				finish();
			} else if (resultCode == -1) {
				Intent intent1 = new Intent();
				setResult(-1, intent1);
				finish();
			}
			break;
		case REQUEST_SELECTED:
			if(resultCode == -1){
				Intent intent2 = new Intent();
				setResult(-1, intent2);
				finish();
				
			}else if(resultCode == 1){
				Intent intent2 = new Intent();
				setResult(1, intent2);
				finish();
			}
			break;
		}
	}

}
