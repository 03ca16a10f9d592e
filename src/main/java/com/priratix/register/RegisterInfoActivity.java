/*
 * Collects a user's basic profile during registration. onCreate wires the buttons and
 * asynchronously loads the sex options and the province-to-organization table into spinners.
 * Choosing a province refills the organization spinner from a parallel list. Next validates the
 * fields and posts the profile once. It then asks for confirmation, reloads the user info and
 * opens RegisterSelectTypeActivity for a result, which it passes back to its own caller. Skip
 * returns result 1 and back returns 0.
 */
package com.priratix.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.register.Bean.PefectfedInfo;
import com.priratix.register.Bean.TextValue;
import com.custom.view.CustomSpinner;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInfoActivity extends AutoLayoutActivity implements
		View.OnClickListener {

	/**
	 * Matched by the literal case 1 in onActivityResult.
	 */
	private final int REQUEST_CLICK_NEXT = 1;

	private CustomSpinner spinner_sex;

	private CustomSpinner spinner_province;

	private CustomSpinner spinner_origanzation;

	/**
	 * Parallel to list_list_origan: the province at index j has value j, and its organizations are
	 * at list_list_origan.get(j).
	 */
	List<TextValue> list_province = new ArrayList<>();

	List<List<TextValue>> list_list_origan = new ArrayList<>();

	/**
	 * Set after a successful profile post, so pressing Next again skips the post and goes straight
	 * to the confirmation dialog.
	 */
	boolean update = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registerinfo);

		initButton();

		Get get = new Get(this, HttpUtil.HTTP_GET_SEX, false);
		get.setOnSuccessLisener(new Get.OnSuccessLisener() {

			@Override
			public void GetSucess(String str) {
				List<TextValue> list = ToolsUtil.ChangeStringToList(
						RegisterInfoActivity.this, str);
				// spinner_sex stays null until this request succeeds, which is why onClick checks
				// it for null.
				initSpinner(list);
			}
		});

		Get get_organzation = new Get(this,
				HttpUtil.HTTP_GET_ORGANIZATIONGROUP, false);
		get_organzation.setOnSuccessLisener(new Get.OnSuccessLisener() {

			@Override
			public void GetSucess(String str) {
				try {
					JSONObject obj = new JSONObject(str);
					// The index j is assigned in the same step that appends the organization list,
					// so the two lists stay aligned whatever order the keys come in. For example,
					// {"A":[{"orgName":"X","id":"5"}],"B":[]} gives provinces (A,"0") and (B,"1")
					// and organization lists [(X,"5")] and [].
					Iterator<String> it = obj.keys();
					int j = 0;
					while (it.hasNext()) {
						String key = it.next();
						list_province.add(new TextValue(key, j + ""));
						String value = obj.getString(key);
						// A value that is not a JSON array throws, and the catch then shows a
						// toast and leaves both spinners uninitialized, with the lists possibly
						// partly filled.
						JSONArray jsonArray = new JSONArray(value);
						List<TextValue> list_origan = new ArrayList<>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							String text = jsonObj.getString("orgName");
							String id = jsonObj.getString("id");
							list_origan.add(new TextValue(text, id));
						}
						list_list_origan.add(list_origan);
						j++;
					}
				} catch (JSONException e) {
					Toast.makeText(RegisterInfoActivity.this,
							"JSON封装错误", Toast.LENGTH_SHORT).show();
					return;
				}
				// Set up the organization spinner first, and empty, so that spinner_origanzation
				// exists before a province can be chosen.
				initSpinner_Origanzation(new ArrayList<TextValue>());
				initSpinner_province(list_province);
			}
		});
	}

	private void initSpinner(List<TextValue> list) {
		spinner_sex = (CustomSpinner) findViewById(R.id.spinner_sex);
		spinner_sex.setListValuesForInit(list);
		spinner_sex.setFullWidth(true);
	}

	private void initSpinner_province(List<TextValue> list) {
		spinner_province = (CustomSpinner) findViewById(R.id.spinner_province);
		spinner_province.setListValuesForInit(list);
		spinner_province.setFullWidth(true);
		spinner_province.setOnItemClickListener(new CustomSpinner.OnItemClickListener() {

			@Override
			public void onSpinnerPopDismiss() {

			}

			@Override
			public void onItemClick(int pos, String value) {
				// pos is the chosen province's index in list_list_origan.
				spinner_origanzation.setListValues(list_list_origan.get(pos));
			}

			@Override
			public void onClickSprinner() {

			}
		});
	}

	private void initSpinner_Origanzation(List<TextValue> list) {
		spinner_origanzation = (CustomSpinner) findViewById(R.id.spinner_origanzation);
		spinner_origanzation.setListValuesForInit(list);
		spinner_origanzation.setFullWidth(true);

		spinner_origanzation.setOnItemClickListener(new CustomSpinner.OnItemClickListener() {

			@Override
			public void onSpinnerPopDismiss() {

			}

			@Override
			public void onItemClick(int pos, String value) {
			}

			@Override
			public void onClickSprinner() {

			}
		});
	}

	private void initButton() {

		TextView jump = (TextView) findViewById(R.id.jump);
		jump.setOnClickListener(this);

		FrameLayout back = (FrameLayout) findViewById(R.id.back);
		back.setOnClickListener(this);

		Button next = (Button) findViewById(R.id.next);
		next.setOnClickListener(this);

		TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
		register_title_txt.setText("基础信息");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			EditText edit_realname = (EditText) findViewById(R.id.edit_realname);
			String realname = edit_realname.getText().toString();

			if (!ToolsUtil.judgeRealName(this, realname)) {
				break;
			}

			EditText edit_idcard = (EditText) findViewById(R.id.edit_idcard);
			String str_idcard = edit_idcard.getText().toString();

			if (!ToolsUtil.judgeIdCard(this, str_idcard)) {
				break;
			}

			EditText edit_email = (EditText) findViewById(R.id.edit_email);
			String str_email = edit_email.getText().toString();

			// Email is optional and is validated only when it is not empty.
			if (!str_email.equals("")) {
				if (!ToolsUtil.judgeEmail(this, str_email)) {
					break;
				}
			}

			// The spinners are filled by async requests, so either may still be null here.
			String sex_value = spinner_sex == null ? null : spinner_sex.getSelectValue();
			if (sex_value == null) {
				Toast.makeText(this, "性别未选择", Toast.LENGTH_SHORT).show();
				break;
			}

			if (spinner_origanzation == null || spinner_origanzation.getSelectValue() == null) {
				Toast.makeText(this, "未选择机构", Toast.LENGTH_SHORT).show();
				break;
			}

			EditText edit_qq = (EditText) findViewById(R.id.edit_qq);
			String str_qq = edit_qq.getText().toString();
			// QQ is checked even when empty, so judgeQQ decides whether an empty value is allowed.
			if (!ToolsUtil.judgeQQ(this, str_qq))
				break;

			EditText edit_job = (EditText) findViewById(R.id.edit_job);
			String str_job = edit_job.getText().toString();

			EditText edit_address = (EditText) findViewById(R.id.edit_address);
			String str_address = edit_address.getText().toString();

			if (!update) {
				// Nickname and phone number come from the logged-in user, and the organization
				// value is the selected organization's id.
				PefectfedInfo pefectfedInfo = new PefectfedInfo(
						spinner_origanzation.getSelectValue(), realname,
						ToolsUtil.logininfo.getNickName(), sex_value, str_idcard,
						str_job, ToolsUtil.logininfo.getTelNo(), str_qq, str_email,
						str_address);

				String json_Str = new Gson().toJson(pefectfedInfo);

				try {
					// Escaping every % and + first makes the decode give back the same text:
					// "a+b%" becomes "a%2Bb%25" and decodes to "a+b%" again, rather than "+"
					// turning into a space.
					json_Str = URLDecoder.decode(json_Str.replace("%", "%25")
							.replace("+", "%2B"), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				Post post = new Post(this, HttpUtil.HTTP_POST_PEFECTEDINFO,
						json_Str, 3);
				post.setOnSucessLisener(new Post.OnSucessLisener() {

					@Override
					public void PostSucess(String msg) {
						// The flag is set only on success, so after a failed post the next press
						// of Next posts again.
						update = true;
						getuserInfotoIntent();
					}
				});
			} else {
				getuserInfotoIntent();
			}
			break;
		case R.id.jump:
			Intent intent1 = new Intent();
			// Skip finishes with result 1 and back finishes with result 0.
			setResult(1, intent1);
			finish();
			break;
		case R.id.back:
			Intent intent = new Intent();
			setResult(0, intent);
			finish();
			break;
		}
	}

	/**
	 * Shows a confirmation dialog. "Yes" fetches the current user's info, caches it through
	 * ToolsUtil.catchUserInfo and then opens the type selection screen; a failed fetch only shows
	 * a toast and stays here. "No" just closes the dialog.
	 */
	private void getuserInfotoIntent() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确认保存真实信息？")
				.setPositiveButton("是",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Get get = new Get(
										RegisterInfoActivity.this,
										HttpUtil.HTTP_GET_GETUSERINFO_PART
												+ ToolsUtil.logininfo.getUserid(),
										true);
								get.setOnSuccessLisener(new Get.OnSuccessLisener() {

									@Override
									public void GetSucess(String str) {
										ToolsUtil.catchUserInfo(
												RegisterInfoActivity.this, str);

										Intent intent = new Intent(
												RegisterInfoActivity.this,
												RegisterSelectTypeActivity.class);
										startActivityForResult(intent,
												REQUEST_CLICK_NEXT);
									}
								});
								get.setOnFailLisener(new Get.OnFailLisener() {

									@Override
									public void GetFail(String msg) {

										ToolsUtil
												.Toast(RegisterInfoActivity.this,
														" 最新信息获取失败,请重试");
									}
								});
							}
						}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Result -1 (RESULT_OK) and result 1 from the next screen are passed back to this
		// activity's caller. Any other result, such as 0, keeps this screen open.
		switch (requestCode) {
		case 1:
			if (resultCode == -1) {
				Intent intent = new Intent();
				setResult(-1, intent);
				finish();
			} else if (resultCode == 1) {
				Intent intent = new Intent();
				setResult(1, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
