/*
 * Shows a paged list of picked videos and opens the player for a tapped item. Each page is
 * requested by PostPickedViedo on a background HttpThread_Post; the reply comes back through the
 * Handler, where ChangeStrToTvInfo parses it, the page is appended to the PVListViewAdapter and
 * the page number moves on. The hasPickedThread flag allows one request at a time, and
 * setFooterViewState moves the footer between hidden, loading and end-of-list. A registered
 * broadcast receiver raises a video's play count by id, and Glide requests pause during flings and
 * while the screen is paused.
 */
package com.priratix.csda_as.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpClient.HttpThread_Post;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.homepage.Adapter.PVListViewAdapter;
import com.priratix.csda_as.homepage.Bean.PickedQueryConditions;
import com.priratix.csda_as.homepage.Bean.PickedVideoInfo;
import com.priratix.csda_as.homepage.Bean.TvInfo;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.videos.PickedVideoPlayActivity;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickedvideoActivity extends AutoLayoutActivity implements View.OnClickListener {

    public static int REQUEST_SCAN = 11;
    PVListViewAdapter adapter_picked;
    private SELECTED sele = SELECTED.PICKED;
    private ListView mListView;
    View footerView;
    int headHeight = 0;
    private PlayCountReceiver mPlayCountReceiver;

    @Override
    protected void onStart() {
        super.onStart();
        // Requests the page at pageNo_picked on every start, so returning to this screen asks for
        // the next page rather than the first; while a request is in flight this call does
        // nothing.
        PostPickedViedo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops Glide's memory cache and restarts image requests stopped by onPause or by a fling.
        Glide.get(this).clearMemory();
        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Image loading stays paused until the screen resumes.
        Glide.with(this).pauseRequests();
    }

    /**
     * True from the moment a page request starts until the handler gets its success or failure
     * message; PostPickedViedo starts nothing while it is set.
     */
    private boolean hasPickedThread = false;
    private final int HTTP_FAIL_PICKED = 245;
    /**
     * Next page to request, starting at 1; it grows only after a reply that parsed into items, so
     * a failed or empty reply means the same page is asked for next time.
     */
    private int pageNo_picked = 1;
    private final int HTTP_SUCCESS_PICKED_VIDEO = 251;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickedvideopage);
        initButton();
        // Created before initListView, which sets it on the ListView, and before the receiver,
        // which writes to it.
        adapter_picked = new PVListViewAdapter(this, false);
        initListView();
        initbroadcast();
    }

    public void initbroadcast() {
        // Registers at most once per instance; onDestroy unregisters it.
        if (null == mPlayCountReceiver) {
            mPlayCountReceiver = new PlayCountReceiver();
            IntentFilter intentFilter = new IntentFilter("com.priratix.homepage.videoplaycount");
            // The priority only orders this receiver among receivers of an ordered broadcast.
            intentFilter.setPriority(1000);
            registerReceiver(mPlayCountReceiver, intentFilter);
        }
    }

    public class PlayCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pos;
            // Missing extras become empty strings; a position that does not parse as an int ends
            // handling without any change.
            if (intent.getStringExtra("position") == null) {
                pos = "";
            } else {
                pos = intent.getStringExtra("position");
            }
            String s;
            if (intent.getStringExtra("id") == null) {
                s = "";
            } else {
                s = intent.getStringExtra("id");
            }
            int position;
            try {
                position = Integer.parseInt(pos);
            } catch (NumberFormatException e) {
                return;
            }
            adapter_picked.updatePlayCount(position, s);
            Log.e("Receiver", "Picked_________广播已经被接受");
        }
    }

    @Override
    protected void onDestroy() {
        Glide.get(this).clearMemory();
        // Pairs with the registration made in onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(mPlayCountReceiver);
        super.onDestroy();
    }

    public enum SELECTED {
        PICKED, MATCH
    }

    private void initListView() {
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the PICKED mode opens the player.
                if (sele == SELECTED.PICKED) {
                    // position counts data rows from the top; the footer follows all items and is
                    // added as not selectable, so taps here reach only item rows.
                    TvInfo info = adapter_picked.getItem(position);
                    Intent tent = new Intent(PickedvideoActivity.this, PickedVideoPlayActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("title", info.getTitle());
                    bundle2.putString("id", info.getId());
                    bundle2.putString("positiion", position + "");
                    bundle2.putString("videoaddress", info.getVideoaddress());
                    tent.putExtras(bundle2);

                    PickedvideoActivity.this.startActivity(tent);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image loads run while idle or under a finger drag and pause during a fling.
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    Glide.with(PickedvideoActivity.this).resumeRequests();
                } else {
                    Glide.with(PickedvideoActivity.this).pauseRequests();
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    // getCount includes the footer, so the check passes when the footer is on
                    // screen: with 20 items plus the footer, count is 21 and the last visible
                    // position must be 20.
                    if (view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                        MoreInfo();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only logs the top offset of the first child, plus headHeight, which nothing here
                // changes from 0, while the start of the list is visible.
                if (visibleItemCount > 0 && firstVisibleItem == 0) {
                    View c1 = mListView.getChildAt(0);
                    int y = c1.getTop() + headHeight;
                    System.out.println("cccccccc==============" + c1.getTop());
                    System.out.println("yyyyyyyyyyyyyyyyyyyyy" + y);
                }
            }
        });
        footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_more, null);
        // Not selectable, so item clicks come only from data rows.
        mListView.addFooterView(footerView, null, false);
        mListView.setAdapter(adapter_picked);
    }

    /**
     * State 0 hides the footer, 1 shows the loading text with the progress bar, 2 shows the
     * end-of-list text without it; other values leave the footer unchanged.
     */
    public void setFooterViewState(int state) {
        if (state == 0) {
            footerView.setVisibility(View.GONE);
        } else if (state == 1) {
            footerView.setVisibility(View.VISIBLE);
            TextView load_more_txt = (TextView) footerView.findViewById(R.id.tv_load_more);
            load_more_txt.setText("正在加载");
            ProgressBar load_more_bar = (ProgressBar) footerView.findViewById(R.id.pb_load_progress);
            load_more_bar.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            footerView.setVisibility(View.VISIBLE);
            TextView load_more_txt = (TextView) footerView.findViewById(R.id.tv_load_more);
            load_more_txt.setText("没有了");
            ProgressBar load_more_bar = (ProgressBar) footerView.findViewById(R.id.pb_load_progress);
            load_more_bar.setVisibility(View.GONE);
        }

    }

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    private void initButton() {
        //return
        FrameLayout title_message = (FrameLayout) findViewById(R.id.back);
        title_message.setOnClickListener(this);
        TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText("精选视频");
        register_title_txt.setOnClickListener(this);

        // 隐藏
        TextView title_scan = (TextView) findViewById(R.id.jump);
        title_scan.setOnClickListener(this);
        // The title-bar jump view is hidden on this screen, so onClick only has the back frame to
        // handle.
        title_scan.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void MoreInfo() {
        if (sele == SELECTED.PICKED) {
            PostPickedViedo();
        }
    }

    /**
     * Parses the reply's result field as a JSON array of videos into TvInfo items. An empty array
     * "[]" switches the footer to its end state and returns null; a parse error shows a toast and
     * returns null, so the caller adds nothing and keeps the page number. Each listed key must be
     * present, since getString and getInt throw JSONException for a missing one, which drops the
     * whole page.
     */
    private ArrayList<TvInfo> ChangeStrToTvInfo(String str) {
        ArrayList<TvInfo> tvInfos = new ArrayList<TvInfo>();
        try {
            JSONObject jsonObj_msg = new JSONObject(str);
            String result = jsonObj_msg.getString("result");
            if (result.equals("[]")) {
                setFooterViewState(2);
                return null;
            } else {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        String id = jsonObj.getString("id");
                        String vedioName = jsonObj.getString("vedioName");
                        String vedioAddrdss = jsonObj.getString("vedioAddrdss");
                        String thumbnail1 = jsonObj.getString("thumbnail1");
                        int playCount = jsonObj.getInt("playCount");
                        int praiseCount = jsonObj.getInt("praiseCount");
                        int shareCount = jsonObj.getInt("shareCount");
                        String totalScoreDis = jsonObj.getString("totalScoreDis");

                        TvInfo info = new TvInfo(id, vedioName, playCount, praiseCount, thumbnail1, vedioAddrdss, shareCount, totalScoreDis,vedioAddrdss);
                        tvInfos.add(info);
                    }
                    return tvInfos;
                } catch (JSONException e) {
                    ToolsUtil.Toast(PickedvideoActivity.this, "JSONArray解析错误");
                    return null;
                }
            }

        } catch (JSONException e) {
            ToolsUtil.Toast(PickedvideoActivity.this, "json解析错误");
        }
        return null;
    }


    /**
     * Created on the thread that builds the activity, so adapter and footer updates here run on
     * the UI thread; the HTTP thread sends it the success or failure code it was given.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the failure text and clears the flag, leaving the footer in its loading
                // state until a later request gets a reply.
                case HTTP_FAIL_PICKED:
                    String str = (String) msg.obj;
                    Toast.makeText(PickedvideoActivity.this, str, Toast.LENGTH_SHORT).show();
                    hasPickedThread = false;
                    break;
                case HTTP_SUCCESS_PICKED_VIDEO:
                    hasPickedThread = false;
                    //成功之后解析json数据 && 隐藏脚布局 && 增加一页数据
                    //更新页数
                    String reme = (String) msg.obj;
                    ArrayList<TvInfo> tvInfos1 = ChangeStrToTvInfo(reme);
                    // A null result means an empty or unparsable page, so the footer and page
                    // number stay as the parser left them.
                    if (tvInfos1 != null) {
                        setFooterViewState(0);
                        // Example: after page 1 arrives, the next request asks for page 2.
                        pageNo_picked++;
                        adapter_picked.addView(tvInfos1);
                    }

                    break;
            }
        }

    };

    private void PostPickedViedo() {
        if (!hasPickedThread) {
            setFooterViewState(1);
            PickedQueryConditions q = new PickedQueryConditions("");
            // Asks for page pageNo_picked with 20 items per page; the request body is the Gson
            // JSON of this PickedVideoInfo.
            PickedVideoInfo info = new PickedVideoInfo(pageNo_picked, 20, q);
            String json = new Gson().toJson(info);
            HttpThread_Post pick_thread = new HttpThread_Post(handler, HttpUtil.HTTP_POST_PICKED_VIDEO, json, HTTP_SUCCESS_PICKED_VIDEO, HTTP_FAIL_PICKED, HttpUtil.TYPE.LOGIN);
            pick_thread.start();
            // Setting the flag after start is enough: the handler runs on this same UI thread,
            // which is busy in this method, so the reply cannot clear the flag before this line.
            hasPickedThread = true;
        }
    }


}
