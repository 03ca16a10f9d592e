/*
 * Shows the organisation's notices in a pull-up list, fetching them 20 at a time by POSTing a
 * Gson-serialised query to HomeConstants.ORG_NOTICE_URL on a PostRequestThread. The activity
 * itself is the QueryCallback. onResult parses the JSON "result" array into AdEntity items. Parsed
 * notices and errors are posted through handler to the thread that ran onCreate. The loading flag
 * and pageIndex are shared between loadNotices and the callbacks, so loadNotices starts no second
 * request while one is running, and onResult moves to the next page. A receiver for the
 * read-message broadcast is registered in onCreate and unregistered in onDestroy.
 */
package com.priratix.csda_as.home.oa.orgnotice;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.custom.PullUpListView;
import com.priratix.csda_as.home.HomeConstants;
import com.priratix.csda_as.home.oa.orgnotice.adapter.OrgNoticeAdapter;
import com.priratix.csda_as.home.oa.orgnotice.model.AdEntity;
import com.priratix.csda_as.home.oa.orgnotice.model.OrgNoticeQueryCondition;
import com.priratix.csda_as.match.callback.QueryCallback;
import com.priratix.csda_as.member.message.receiver.HasReadReceiver;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.PostRequestThread;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgNoticeActivity extends AutoLayoutActivity implements View.OnClickListener, QueryCallback {
  Context context;
  /**
   * Starts at 1 and advances after every onResult, even when the result is null, so that page is
   * never asked for again; a page that fails to parse is asked for again on the next load.
   */
  int pageIndex = 1;
  PullUpListView listView;
  OrgNoticeAdapter adapter;
  private Handler handler;
  private boolean loading = false;
  /**
   * Created at field init, so registerReadReceiver and onDestroy register and unregister the same
   * instance.
   */
  private HasReadReceiver readReceiver = new NoticeReadReceiver(this);


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message);
    // The handler must exist before loadNotices because every callback posts through it. Tasks it
    // runs start only after onCreate returns, and by then initListView has set up the list.
    handler = new Handler();
    context = this;
    loadNotices();
    initViews();
    initListView();
    registerReadReceiver();
  }

  /**
   * 注册消息已读广播接收器
   */
  public void registerReadReceiver() {
    // The receiver only hears broadcasts with this exact action string.
    IntentFilter mFilter = new IntentFilter("com.priratix.homepage.readmessage");
    registerReceiver(readReceiver, mFilter);
  }


  @Override
  protected void onDestroy() {
    // The Glide memory cache is emptied and the receiver unregistered before super.onDestroy.
    // Unregistering pairs with the one registration made in onCreate, which runs once per activity
    // instance.
    Glide.get(this).clearMemory();
    unregisterReceiver(readReceiver);
    super.onDestroy();
  }

  private void initViews() {
    TextView jump = (TextView) findViewById(R.id.jump);
    jump.setVisibility(View.GONE);

    FrameLayout back = (FrameLayout) findViewById(R.id.back);
    back.setOnClickListener(this);
    TextView title = (TextView) findViewById(R.id.register_title_txt);
    title.setText("机构公告");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        // Result code 0 with an empty intent goes back to the caller before the activity closes.
        setResult(0, new Intent());
        finish();
        break;
    }
  }

  final void loadNotices() {
    // A call made while a request is in flight is dropped; the flag is cleared in onResult,
    // onError and onErrorCode.
    if (!loading) {
      loading = true;
      // The same fixed org id is sent for every page, so only pageIndex changes between requests.
      OrgNoticeQueryCondition condition = new OrgNoticeQueryCondition("4028811450b654720150b65807de01ae");
      BaseQueryInfo info = new BaseQueryInfo(pageIndex, 20, condition);
      String json = new Gson().toJson(info);
      Thread thread = new PostRequestThread("post.org.notice.tag", HomeConstants.ORG_NOTICE_URL, json, 250, 244, ApiUrls.RequestType.OTHER, this);
      thread.start();
    }
  }

  private void initListView() {
    listView = (PullUpListView) this.findViewById(R.id.listview);
    adapter = new OrgNoticeAdapter(this);
    this.listView.setAdapter(adapter);
    this.listView.setPullUpListViewCallBack(new PullUpListener(this));
    this.listView.setOnItemClickListener(new NoticeItemClickListener(this));
  }


  @Override
  public void onResult(String tagString, String result) {
    // loading is cleared first, so a new load can start even when result is null and nothing is
    // shown.
    loading = false;
    pageIndex++;
    List<AdEntity> adEntityList = new ArrayList<>();
    if (result != null) {
      try {
        // getString throws when any of the five keys is missing, so one bad item drops the whole
        // page and an error is posted instead of the notices.
        JSONArray jsonArray = new JSONObject(result).getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
          AdEntity ad = new AdEntity();
          // Each item's title goes into setBack and its id into setUrl, alongside content,
          // noticeDate and ifRead; items keep the server's order.
          ad.setBack(jsonArray.getJSONObject(i).getString("title"));
          ad.setUrl(jsonArray.getJSONObject(i).getString("id"));
          ad.setContent(jsonArray.getJSONObject(i).getString("content"));
          ad.setMessageDate(jsonArray.getJSONObject(i).getString("noticeDate"));
          ad.setIfRead(jsonArray.getJSONObject(i).getString("ifRead"));
          adEntityList.add(ad);
        }
        // Notices are handed over only after the whole array has parsed, and an empty array still
        // posts an empty list.
        handler.post(new NoticesUpdateTask(this, adEntityList));
      } catch (JSONException e) {
        e.printStackTrace();
        // Example: a failed page 3 moved pageIndex to 4 at the top of this method, and this puts
        // it back to 3 before the error task is posted.
        pageIndex--;
        handler.post(new NoticeErrorTask(this, e.getMessage()));
      }
    }
  }


  @Override
  public void onError(String error) {
    // Unlike onResult, pageIndex is left alone here, so the next load retries the same page.
    loading = false;
    handler.post(new NoticeErrorTask(this, error));
  }

  @Override
  public void onErrorCode(int errorCode) {
    loading = false;
    // The numeric code goes to its own task type rather than the message-based error task.
    handler.post(new NoticeCodeErrorTask(this, errorCode));
  }
}
