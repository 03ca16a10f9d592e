/*
 * Member home screen that switches between a logged-out view with a login button and a logged-in
 * profile view, and routes taps to the member feature screens. All state comes from the shared
 * ToolsUtil.logininfo. Each time the screen returns, onResume checks the login flag and swaps the
 * view, then calls Freshen when the freshen flag is set or the profile has not yet been filled in.
 * Freshen writes the avatar, name, gender, level label and a membership status line. It also
 * stores a numeric code in the status line's tag, which onClick reads to pick the next screen.
 */
package com.priratix.member;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.Pay.RegisterPayActivity;
import com.priratix.Pay.RegisterPayWithCouponsActivity;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.cache.utils.ImageLoad;
import com.priratix.csda_as.R;
import com.priratix.login.LoginActivity;
import com.priratix.mybook.MybookActivity;
import com.priratix.register.RegisterInfoActivity;
import com.priratix.register.RegisterSelectTypeActivity;
import com.zhy.autolayout.AutoLayoutActivity;

import scan.activity.CaptureActivity;

public class MemberActivity extends AutoLayoutActivity implements
		View.OnClickListener {
	LinearLayout layout_member_info;
	Button login;
	TextView txt_infostate;
	ImageLoad mImageLoader;
	/**
	 * Request codes for screens started for a result; onActivityResult acts only on the settings
	 * result.
	 */
	private static final int REQUEST_SCAN = 1; // 扫描跳转Activity RequestCode
	private static final int REQUEST_LOGIN = 129; // 登陆跳转Activity RequestCode
	private static final int REQUEST_SETTING = 134; // 设置跳转Activity RequestCode
	private final int REQUEST_CLICK_PAY = 133;

	public MemberActivity() {
		mImageLoader = ImageLoad.getInstance(4, ImageLoad.Type.LIFO);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_member);
		super.onCreate(savedInstanceState);
		initButton();
	}

	/**
	 * onResume函数。
	 * 用于：
	 * 1.判断登陆状态，切换页面。
	 2.如果登陆状态下，如果页面需要刷新，刷新。
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("onResume", "+进入");
		// Checked on every resume because the login, settings and pay screens all return here. The
		// profile is reloaded while the freshen flag is set or it has not yet been shown on this screen.
		if (ToolsUtil.logininfo.isLogin()) {
			ToLoginView();
			if (ToolsUtil.logininfo.isFreshen() || txt_infostate.getTag() == null) {
				Log.e("onResume", "刷新页面进入");
				Freshen();
			}
		} else {
			ToUnLoginView();
		}
	}

	/*
	 * 切换到登陆状态
	 */
	private void ToLoginView() {
		// The login button's visibility records which view is showing. The swap therefore runs
		// only when the state actually changes, and repeated resumes in the same state do nothing.
		if (login.getVisibility() == View.VISIBLE) {
			FrameLayout bg = (FrameLayout) findViewById(R.id.bg_frame);
			bg.setBackgroundResource(R.mipmap.member_login_bg);
			login.setVisibility(View.GONE);
			layout_member_info.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 切换到未登陆状态
	 */
	private void ToUnLoginView() {
		// Runs only while the logged-in view is showing; both onResume and the settings result
		// path call this.
		if (login.getVisibility() == View.GONE) {
			FrameLayout bg = (FrameLayout) findViewById(R.id.bg_frame);
			bg.setBackgroundResource(R.mipmap.member_unlogin_bg);
			login.setVisibility(View.VISIBLE);
			layout_member_info.setVisibility(View.GONE);
		}
	}

	/*
	 * 跳转到登陆页面
	 */
	private void gotoLogin() {
		Intent intent = new Intent(MemberActivity.this, LoginActivity.class);
		// onActivityResult does not read the login result; onResume sees the new login state when
		// this screen comes back.
		startActivityForResult(intent, REQUEST_LOGIN);
	}

	//跳转页面或者发起事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_photo:
			Intent intent_photo = new Intent(this, MyInfoActivity.class);
			startActivity(intent_photo);
			break;
		case R.id.txt_infostate:
			// The tag is the status code set by Freshen: 2 unpaid, 3 complete, 4 expired, 242 no
			// ID card, 243 ID card but no competency map.
			int tag = (int) txt_infostate.getTag();
			switch (tag) {
			case 2:
				gotoPay();
				break;
			case 3:
				Intent inte = new Intent(this, MyInfoActivity.class);
				startActivity(inte);
				break;
			case 4:
				// 过期时支付后同时进入资料填写页面
				gotoPay();
			// Reached directly for code 242, and also by falling through from case 4, which has no
			// break.
			case 242:
				Intent i1 = new Intent(this, RegisterInfoActivity.class);
				startActivity(i1);
				break;
			case 243:
				Intent i2 = new Intent(this, RegisterSelectTypeActivity.class);
				startActivity(i2);
				break;
			default:
				break;
			}
			break;
		case R.id.login:
			gotoLogin();
			break;
		case R.id.setting:
			Intent intents = new Intent(this, SettingActivity.class);
			startActivityForResult(intents, REQUEST_SETTING);
			break;
		case R.id.btn_payed: {
			// Each feature button below checks login first and sends a logged-out user to login.
			// The early return skips the break but still leaves the method.
			if (!ToolsUtil.logininfo.isLogin()) {
				gotoLogin();
				return;
			}
			Intent in = new Intent(this, PayRecordsActivity.class);
			startActivity(in);
		}
			break;
		case R.id.btn_BonusPoints: {
			if (!ToolsUtil.logininfo.isLogin()) {
				gotoLogin();
				return;
			}
			Intent intt = new Intent(this, IntegralRecordsActivity.class);
			startActivity(intt);
		}
			break;
		case R.id.btn_scan: {
			if (ToolsUtil.logininfo.isLogin()) {
				Intent scan1 = new Intent();
				scan1.setClass(this, CaptureActivity.class);
				// With CLEAR_TOP, if a scan screen is already in the task, the activities above it
				// are cleared and it is brought forward.
				scan1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(scan1, REQUEST_SCAN);
			} else {
				gotoLogin();
			}
		}
			break;
		case R.id.btn_watchRecord: {
			if (!ToolsUtil.logininfo.isLogin()) {
				gotoLogin();
				return;
			}
			Intent aaa = new Intent(this, WatchedRecordsActivity.class);
			startActivity(aaa);
		}
			break;
		case R.id.btn_Mybook: {
			if (!ToolsUtil.logininfo.isLogin()) {
				gotoLogin();
				return;
			}
			Intent intent = new Intent(this, MybookActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.btn_Myenroll: {
			if (!ToolsUtil.logininfo.isLogin()) {
				gotoLogin();
				return;
			}
			Intent intentenroll = new Intent(this, MyRegisterActivity.class);
			startActivity(intentenroll);
		}
			break;
		case R.id.btn_Collection: {
			if (!ToolsUtil.logininfo.isLogin()) {
				gotoLogin();
				return;
			}
			Intent b = new Intent(this, VideoCollectionActivity.class);
			startActivity(b);
		}
			break;

		case R.id.btn_question:
			// The help page opens without a login check; WebActivity receives its title and URL
			// through the extras bundle.
			Intent intent = new Intent(this, WebActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "常见问题");
			bundle.putString("url", HttpUtil.HTTP_GET_QUESTIONS);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 界面按键初始化和事件添加
	 */
	private void initButton() {
		login = (Button) findViewById(R.id.login);
		login.setOnClickListener(this);
		layout_member_info = (LinearLayout) findViewById(R.id.layout_member_info);
		txt_infostate = (TextView)findViewById(R.id.txt_infostate);
		txt_infostate.setOnClickListener(this);
		// The screen starts in the logged-out view; onResume then swaps to the profile view when
		// the user is logged in.
		layout_member_info.setVisibility(View.GONE);
		login.setVisibility(View.VISIBLE);

		LinearLayout layout_photo = (LinearLayout) findViewById(R.id.layout_photo);
		layout_photo.setOnClickListener(this);

		// 已缴费记录按钮
		LinearLayout btn_payed = (LinearLayout) findViewById(R.id.btn_payed);
		btn_payed.setOnClickListener(this);
		// 积分记录按钮
		LinearLayout btn_BonusPoints = (LinearLayout) findViewById(R.id.btn_BonusPoints);
		btn_BonusPoints.setOnClickListener(this);
		// 扫码按钮
		LinearLayout btn_scan = (LinearLayout) findViewById(R.id.btn_scan);
		btn_scan.setOnClickListener(this);
		// 两按钮
		LinearLayout btn_watchRecord = (LinearLayout) findViewById(R.id.btn_watchRecord);
		btn_watchRecord.setOnClickListener(this);
		// The collection button gets a listener but is hidden just below, so it cannot be tapped.
		LinearLayout btn_Collection = (LinearLayout) findViewById(R.id.btn_Collection);
		btn_Collection.setOnClickListener(this);
		// 常见问题按钮
		btn_Collection.setVisibility(View.GONE);
		LinearLayout btn_question = (LinearLayout) findViewById(R.id.btn_question);
		btn_question.setOnClickListener(this);
		// 设置
		Button setting = (Button) findViewById(R.id.setting);
		setting.setOnClickListener(this);
		LinearLayout btn_Mybook = (LinearLayout) findViewById(R.id.btn_Mybook);
		btn_Mybook.setOnClickListener(this);
		LinearLayout btn_Myenroll = (LinearLayout) findViewById(R.id.btn_Myenroll);
		btn_Myenroll.setOnClickListener(this);
	}

	/**
	 * 页面结果返回值处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the settings result is handled here; after login or payment, onResume picks up the
		// changed state.
		switch (requestCode) {
		case REQUEST_LOGIN:
			break;

		case REQUEST_SETTING:
			// On result code 1 from settings, the shared login info is cleared and the view
			// switched at once; onResume then finds the user logged out and keeps that view.
			if (resultCode == 1) {
				ToolsUtil.logininfo.clear();
				ToUnLoginView();
			}
			break;

		default:
			break;
		}
	}

	private void gotoPay() {
		// Members whose competency is normal or student pay on the screen with coupons, and every
		// other competency pays on the plain pay screen; both screens are started with
		// REQUEST_CLICK_PAY.
		if (ToolsUtil.logininfo.getUserCompetency().equals("normal")
				|| ToolsUtil.logininfo.getUserCompetency().equals("student")) {
			Intent intent = new Intent(this,
					RegisterPayWithCouponsActivity.class);
			startActivityForResult(intent, REQUEST_CLICK_PAY);
		} else {
			Intent intent = new Intent(this, RegisterPayActivity.class);
			startActivityForResult(intent, REQUEST_CLICK_PAY);
		}
	}

	/**
	 * 刷新页面显示内容
	 */
	private void Freshen() {
		// The flag is cleared first, so onResume does not reload again until something sets it.
		ToolsUtil.logininfo.setFreshen(false);

		// 头像显示
		ImageView image = (ImageView) findViewById(R.id.image);
		// null, the empty string and the literal text "null" all fall back to the default avatar;
		// any other value is loaded as a round image.
		if (ToolsUtil.logininfo.getIcon() == null) {
			Log.e("Freshen", "头像链接：空指针");
			image.setImageResource(R.drawable.u130);

		} else {
			if (ToolsUtil.logininfo.getIcon().equals("")) {
				Log.e("Freshen", "头像链接：空字符");
				image.setImageResource(R.drawable.u130);
			} else {
				if (ToolsUtil.logininfo.getIcon().equals("null")) {
					Log.e("Freshen", "头像链接：等同于字符串null");
					image.setImageResource(R.drawable.u130);
				} else {
					HttpUtil.Glide_loadRoundimage(ToolsUtil.logininfo.getIcon(),
							image, MemberActivity.this, false);
				}
			}
		}
		// 用户名和性别显示
		TextView name = (TextView) findViewById(R.id.name);
		String str = ToolsUtil.logininfo.getNickName();
		// The literal "null" is treated the same as a missing name.
		if (str == null || str.equals("null")) {
			name.setText("用户名为空");
		} else {
			name.setText(ToolsUtil.logininfo.getNickName());
		}
		ImageView sex = (ImageView) findViewById(R.id.sex_image);
		int sex_id;
		// Only M and F change the gender icon; any other value leaves the layout's image in place.
		if (ToolsUtil.logininfo.getSex().equals("M")) {
			sex_id = R.drawable.man22;
			sex.setImageResource(sex_id);
		} else if (ToolsUtil.logininfo.getSex().equals("F")) {
			sex_id = R.drawable.female22;
			sex.setImageResource(sex_id);
		}

		// 等级显示
		TextView label = (TextView) findViewById(R.id.label);
		// When the text is null the label keeps its layout state; "null" or empty shows the
		// default student label 学员.
		if (ToolsUtil.logininfo.getUserCompetencyText() != null) {
			if (ToolsUtil.logininfo.getUserCompetencyText().equals("null")
					|| ToolsUtil.logininfo.getUserCompetencyText().equals("")) {
				label.setVisibility(View.VISIBLE);
				label.setText("学员");
			} else {
				label.setVisibility(View.VISIBLE);
				label.setText(ToolsUtil.logininfo.getUserCompetencyText());
			}
		}
		// 状态显示
		if (ToolsUtil.logininfo.isMerberFeePayed()) {
			txt_infostate.setText("会员建档，已完成>");
			txt_infostate.setTag(3);
		} else {
			String feedutime = ToolsUtil.logininfo.getMerberFeeDueTime();
			if (feedutime.equals("") || feedutime.equals("null")) {
				if (ToolsUtil.logininfo.getIdCard() == null
						|| ToolsUtil.logininfo.getIdCard().equals("null")) {
					// 会员信息状态和时间提示
					txt_infostate.setText("会员建档");
					txt_infostate.setTag(242);
				} else {
					if (ToolsUtil.logininfo.getUserCompetencysMap() == null
							|| ToolsUtil.logininfo.getUserCompetencysMap().equals(
							"null")) {
						txt_infostate.setText("会员建档");
						txt_infostate.setTag(243);
					} else {
						txt_infostate.setText("会员建档，未支付");
						txt_infostate.setTag(2);
					}
				}
			} else {
				txt_infostate.setText("已过期，请重新提交>");
				txt_infostate.setTag(4);
			}

		}
	}
}
