/*
 * Collects a feedback message and a contact detail and posts them as JSON. The back button closes
 * the screen. The submit button reads both fields, wraps them in an Info object, serializes it
 * with Gson and sends it to HttpUtil.HTTP_POST_OPINION, showing a toast on success.
 */
package com.priratix.csda_as.member;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.member.bean.Info;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

public class OpinionActivity extends AutoLayoutActivity implements
		View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinion);
		initButton();

	}

	private void initButton() {
		TextView jump = (TextView) findViewById(R.id.jump);
		jump.setVisibility(View.GONE);
		TextView titile = (TextView) findViewById(R.id.register_title_txt);
		titile.setText("意见反馈");
		FrameLayout back = (FrameLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		Button btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn:
			// Both fields are read when the button is clicked and sent as typed. Empty text is not
			// checked, and the screen stays open after a successful post.
			EditText edit_opinion = (EditText) findViewById(R.id.edit_opinion);
			EditText edit_connect = (EditText) findViewById(R.id.edit_connect);
			String opinion = edit_opinion.getText().toString();
			String connect = edit_connect.getText().toString();
			Gson gson = new Gson();
			Info info = new Info(opinion, connect);
			String json = gson.toJson(info);

			Post post = new Post(this, HttpUtil.HTTP_POST_OPINION, json, 3);

			// Only the success case has a listener here, and it only shows a toast.
			post.setOnSucessLisener(new Post.OnSucessLisener() {
				@Override
				public void PostSucess(String result) {
					ToolsUtil.Toast(OpinionActivity.this, "反馈成功");
				}
			});

			break;
		}

	}

}
