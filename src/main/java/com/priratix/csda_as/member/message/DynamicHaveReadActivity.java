/*
 * Shows the same paged message list as DynamicActivity, but requests it with the "READ" condition
 * and appends each parsed page directly, with no batch read step. onCreate wires the header and
 * list before the first PostMessage. A pull-up at the bottom asks for the next page, and the
 * hasThread flag drops pull-ups while a request is pending. Tapping an item opens
 * CircleDetailActivity for the message's objId.
 */
package com.priratix.csda_as.member.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.custom.PullUpListView;
import com.priratix.csda_as.member.message.adapter.DynamicAdapter;
import com.priratix.csda_as.member.message.bean.DynamicInfo;
import com.priratix.csda_as.member.message.bean.IsReadCommentCond;
import com.priratix.csda_as.talentcircle.activity.CircleDetailActivity;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicHaveReadActivity extends AutoLayoutActivity implements View.OnClickListener {
	DynamicAdapter adapter;
	PullUpListView mListView;
	/**
	 * Starts at 1 and advances after a non-empty page or after a parse failure, but not after an
	 * empty page.
	 */
	int pageNo = 1;
	/**
	 * Guards PostMessage so only one request runs at a time; it is cleared in both the success and
	 * the failure listener.
	 */
	private boolean hasThread = false;
	private Handler mHandler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		mHandler = new Handler();
		bindView();
		initList();
		// The list and adapter must exist before this first request, since its handlers use them.
		PostMessage();


	}

	private void bindView() {
		((TextView) findViewById(R.id.jump)).setVisibility(View.GONE);
		FrameLayout back = (FrameLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.register_title_txt)).setText("新的消息");
	}

	private void initList() {
		mListView = (PullUpListView) findViewById(R.id.listview);
		adapter = new DynamicAdapter(this);
		mListView.setAdapter(adapter);
		mListView.setPullUpListViewCallBack(new PullUpListView.PullUpListViewCallBack() {
			@Override
			public void scrollBottomState() {
				// Footer 1 is shown before calling PostMessage, which does nothing while a request
				// is already pending.
				mListView.setFooterViewState(1);
				PostMessage();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//判断点击item
				if (adapter.getCount() - 1 >= position) {
					// Positions at or past getCount() are ignored: with 20 items, a tap at
					// position 20 fails 19 >= 20.
					DynamicInfo item = adapter.getItem(position);

					Intent intent = new Intent(DynamicHaveReadActivity.this, CircleDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", item.getObjId());
					// "PIC" becomes "0" and any other objType "1"; the id passed is the target
					// objId.
					bundle.putString("objType", item.getObjType().equals("PIC") ? "0" : "1");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				Intent intent = new Intent();
				// Back reports RESULT_CANCELED with an empty intent and finishes.
				setResult(RESULT_CANCELED, intent);
				finish();
				break;

			default:
				break;
		}
	}


	public void PostMessage() {
		if (!hasThread) {
			IsReadCommentCond cond = new IsReadCommentCond("READ");


			String UserBooks = new Gson().toJson(new BaseQueryInfo(pageNo, 20, cond));

			hasThread = true;
			Post post = new Post(this, HttpUtil.HTTP_POST_DYNAMIC_LIST, UserBooks, 3);
			post.setOnSucessLisener(new Post.OnSucessLisener() {
				@Override
				public void PostSucess(String result) {
					// Cleared first, so a later pull-up can start a new request even when this
					// result is null or unparseable.
					hasThread = false;
					if (result != null) {
						List<DynamicInfo> dynamicInfos = GsonToDynamicInfo(result);
						if (dynamicInfos != null) {
							// A null list from a parse error appends nothing; an empty list adds
							// no rows.
							adapter.addView(dynamicInfos);
						}
						// For 20 items, the footer goes to 0 and pageNo from 1 to 2. For "[]", the
						// footer stays at 2 as the parser set it, and pageNo stays 1. For a parse
						// error (null), the footer goes to 0 and pageNo still advances, so that
						// page is not requested again.
						if (dynamicInfos == null || !dynamicInfos.isEmpty()) {
							mListView.setFooterViewState(0);
							pageNo++;
						}
					}
				}
			});
			post.setOnFailLisener(new Post.OnFailLisener() {
				@Override
				public void PostFail(String result) {
					Toast.makeText(DynamicHaveReadActivity.this, result, Toast.LENGTH_SHORT).show();
					hasThread = false;
				}
			});

		}
	}

	private List<DynamicInfo> GsonToDynamicInfo(String result) {

		List<DynamicInfo> lists = new ArrayList<>();
		try {
			JSONObject obj = new JSONObject(result);
			String resultdata = obj.getString("result");
			// Only the exact text "[]" sets footer 2. Any other text is parsed as an array, and a
			// missing key among the seven makes the whole page null.
			if (resultdata.equals("[]")) {
				mListView.setFooterViewState(2);
			} else {
				try {
					JSONArray jsonArray = new JSONArray(resultdata);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						String id = jsonObj.getString("id");
						String content = jsonObj.getString("content");
						String messageDate = jsonObj.getString("messageDate");
						String ifRead = jsonObj.getString("ifRead");
						String messageType = jsonObj.getString("messageType");
						String objId = jsonObj.getString("objId");

						String objType = jsonObj.getString("objType");
						DynamicInfo mode = new DynamicInfo(id, content, messageDate, ifRead, messageType, objId, objType);

						lists.add(mode);

					}
				} catch (JSONException e) {
					ToolsUtil.Toast(this, "JSONArray解析错误");
					lists = null;
				}
			}
		} catch (JSONException e1) {
			ToolsUtil.Toast(this, "json解析错误");
			lists = null;
		}
		return lists;
	}
	@Override
	protected void onDestroy() {
		Glide.get(this).clearMemory();  //清理内存缓存  可以在UI主线程中进行
		super.onDestroy();
	}

}
