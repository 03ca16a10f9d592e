/*
 * Shows the organisation's notices in a paged list. onCreate asks for the first page, and each
 * scroll to the bottom asks for the next. The RequestListener callbacks parse the JSON, move
 * currentPage and hand rows to OrgNoticeAdapter on the main thread. The hasThread flag keeps one
 * request running at a time, and every callback clears it. A broadcast receiver marks a notice
 * read when another screen reports it, and tapping a row opens the detail screen with that
 * notice's id.
 */
package com.priratix.csda_as.oa.orgnotice;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.priratix.csda_as.Tools.MyHttpPostUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.custom.PullUpListView;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.member.message.MessageDetailActivity;
import com.priratix.csda_as.member.message.receiver.HasReadReceiver;
import com.priratix.csda_as.oa.Consts;
import com.priratix.csda_as.oa.orgnotice.adapter.OrgNoticeAdapter;
import com.priratix.csda_as.oa.orgnotice.model.AdEntity;
import com.priratix.csda_as.oa.orgnotice.model.OrgNoticeQueryCondition;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgNoticeActivity extends AutoLayoutActivity implements View.OnClickListener ,RequestListener{

	PullUpListView mListView;
	OrgNoticeAdapter adapter;
	/**
	 * One-based page number sent with the next request.
	 */
	int currentPage=1;
	/**
	 * Created in onCreate on the main thread, so the network callbacks post UI changes through it.
	 */
	private Handler mHandler;
	/**
	 * True while a request is in flight; requestNoticeResult returns early while it is set, so
	 * repeated scroll-to-bottom events don't send duplicate requests.
	 */
	private boolean hasThread = false;
	private Context mContext;
    /**
     * Takes the notice id from the read broadcast, substituting an empty string when the extra is
     * absent, and has the adapter mark the matching row as read.
     */
    private HasReadReceiver hasReadReceiver =new HasReadReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
          String id=intent.getStringExtra("id")==null?"":intent.getStringExtra("id");
         adapter.updateView(id);
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		mHandler = new Handler();
		mContext = this;
		requestNoticeResult();
		initButton();
		initList();
		initbroadcast();
	}

    public void initbroadcast(){
        IntentFilter intentFilter = new IntentFilter("com.priratix.homepage.readmessage"); //根据action接收广播
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives from
        // creation to destruction of the activity.
        registerReceiver(hasReadReceiver, intentFilter);
    }

	@Override
	protected void onDestroy() {
		//清理Glide内存缓存
		Glide.get(this).clearMemory();
        unregisterReceiver(hasReadReceiver);
		super.onDestroy();
	}

	private void initButton() {
		((TextView)findViewById(R.id.jump)).setVisibility(View.GONE);
		FrameLayout back = (FrameLayout)findViewById(R.id.back);
		back.setOnClickListener(this);
		
		((TextView)findViewById(R.id.register_title_txt)).setText("机构公告");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent=new Intent();
			// Hands RESULT_CANCELED with an empty intent back to the screen that started this one.
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}

	private void requestNoticeResult() {
        if (hasThread) {
            return;
        }
        hasThread = true;
        // The query carries currentPage and 20 together with a condition built from the logged-in
        // user's organisation id, and Gson serialises it as the request body.
        BaseQueryInfo baseQueryInfo = new BaseQueryInfo(currentPage, 20, new OrgNoticeQueryCondition(ToolsUtil.getNullString(ToolsUtil.logininfo.getOrgId())));
        String paramsJson = new Gson().toJson(baseQueryInfo);
        // This activity is the listener, so the reply arrives in onSuccess or one of the onFail
        // overloads.
        new MyHttpPostUtil("post.org.notice.tag", Consts.HTTP_POST_NOTICE_LIST_COURSE, paramsJson, 250, 244, HttpUtil.TYPE.OTHER, this).start();
	}

    private void initList() {
        mListView = (PullUpListView)findViewById(R.id.listview);
        adapter = new OrgNoticeAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setPullUpListViewCallBack(new PullUpListView.PullUpListViewCallBack() {
            @Override
            public void scrollBottomState() {
                // Footer state 1 means loading; a load or a failure with a message sets it back to 0.
                mListView.setFooterViewState(1);
                requestNoticeResult();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions past the last notice.
                if (adapter.getCount()-1 >=position) {
                    AdEntity info = adapter.getItem(position);
                    Intent intent2 = new Intent(OrgNoticeActivity.this, MessageDetailActivity.class);
                    Bundle ex = new Bundle();
                    ex.putString("weburl", HttpUtil.URI_DETAIL_NOTICE);
                    ex.putString("readurl", HttpUtil.HTTP_POST_NOTICE_READ);
                    ex.putString("title", "机构公告内页");
                    // The notice's id is stored in the entity's url field, so getUrl passes the id
                    // to the detail screen.
                    ex.putString("id",info.getUrl());
                    intent2.putExtras(ex);
                    startActivity(intent2);
                }

            }
        });
    }

    @Override
    public void onSuccess(String tag, String result) {
        // Cleared first so a new request can start even if parsing fails below.
        hasThread = false;
        // The page advances even when the result is null; a page that fails to parse is asked
        // for again on the next load.
        currentPage++;
        final ArrayList<AdEntity> mAdEntities = new ArrayList<AdEntity>();
        if (result != null) {
            try {
                JSONObject jobj = new JSONObject(result);
                JSONArray jsonArray = jobj.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    AdEntity model = new AdEntity();
                    // Each notice's title, id, content, date and read flag are mapped into
                    // AdEntity fields; a missing key throws and drops the whole page.
                    model.setBack(jsonArray.getJSONObject(i).getString("title"));
                    model.setUrl(jsonArray.getJSONObject(i).getString("id"));
                    model.setContent(jsonArray.getJSONObject(i).getString("content"));
                    model.setMessageDate(jsonArray.getJSONObject(i).getString("noticeDate"));
                    model.setIfRead(jsonArray.getJSONObject(i).getString("ifRead"));
                    mAdEntities.add(model);
                }
                // Rows reach the adapter only after the whole array parses, and only on the main
                // thread.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mListView.setFooterViewState(0);
                        adapter.addView(mAdEntities);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                // Undoes the increment so the same page is asked for again: a failing page 3 takes
                // currentPage from 3 to 4 and back to 3. The parser message is then reported as a
                // request failure.
                currentPage--;
                onFail(e.getMessage());
            }
        }

    }

    @Override
    public void onFail(final String resultCode) {
        // Clears the busy flag, then on the main thread resets the footer and shows resultCode as
        // a toast.
        hasThread= false;
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                mListView.setFooterViewState(0);
                Toast.makeText(mContext, resultCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(final int responseCode) {
        // Clears the busy flag and toasts the numeric code as text.
        hasThread = false;
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(mContext, responseCode + "", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
