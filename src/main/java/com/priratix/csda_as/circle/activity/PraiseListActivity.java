/*
 * Shows the users who liked an item. onCreate reads the "id" extra, builds page 1 of 20 as a
 * QueryPageByIdModel and posts it through requestPraises to PRAISE_LIST_URL with HttpTask, whose
 * listeners get the response. parseUsers turns a response's "result" array into a list of
 * UserInfoBean. listType is fixed in onCreate, so every listType branch takes the same path. Glide
 * requests pause in onPause and resume in onResume.
 */
package com.priratix.csda_as.circle.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.circle.adapter.PraiseAdapter;
import com.priratix.csda_as.circle.entity.PraiseUserInfo;
import com.priratix.csda_as.circle.entity.QueryPageByIdModel;
import com.priratix.csda_as.circle.entity.UserInfoBean;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.HttpTask;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞列表
 */
public class PraiseListActivity extends AutoLayoutActivity implements View.OnClickListener {

    private ListView listView;
    BaseAdapter adapter;
    String listType;
    private FrameLayout backButton;
    private TextView titleText;
    private TextView jumpButton;
    private String userId;
    /**
     * Set to true right after onCreate issues the first request.
     */
    boolean initialLoadDone = false;
    QueryPageByIdModel queryModel;
    /**
     * Tracks whether the activity is between onPause and onResume.
     */
    boolean isPaused = false;
    /**
     * When false, requestPraises issues no request.
     */
    boolean canLoad = true;
    boolean needsRefresh = true;

    @Override
    protected void onResume() {
        isPaused = false;
        super.onResume();
        // The image memory cache is cleared on every resume, before requests resume.
        Glide.get((Context) this).clearMemory();
        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        listView = (ListView) findViewById(R.id.listview);
        ((ViewGroup) listView.getParent()).setBackgroundColor(Color.WHITE);
        userId = getIntent().getStringExtra("id");
        // Fixed value, so the listType checks below always pass and the adapter, URL and title are
        // always set.
        listType = "大众考级缴费";
        if (listType.equals("大众考级缴费")) {
            // The adapter starts without data.
            adapter = new PraiseAdapter(this, null);
        }
        listView.setAdapter(adapter);
        queryModel = new QueryPageByIdModel(1, 20, new QueryPageByIdModel.QueryConditionsBean(userId));
        // The first page is requested with the serialized queryModel.
        requestPraises(new Gson().toJson(queryModel));
        initialLoadDone = true;
        initViews();
        listView.setOnScrollListener(new PraiseScrollListener(this));
        listView.setOnItemClickListener(new PraiseItemClickListener(this));
    }


    public void requestPraises(String data) {
        if (canLoad) {
            // Stays null unless listType matches the fixed value.
            String url = null;
            if (listType.equals("大众考级缴费")) {
                url = ApiUrls.PRAISE_LIST_URL;
            }
            HttpTask httpTask = new HttpTask(this, url, data, 1);
            httpTask.setOnSuccessListener(new PraisePageCallback(this));
            httpTask.setOnErrorListener(new PraisePageErrorCallback(this));
        }
    }


    public void initViews() {
        jumpButton = (TextView) findViewById(R.id.jump);
        jumpButton.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.register_title_txt);
        backButton = (FrameLayout) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        if (listType.equals("大众考级缴费")) {
            titleText.setText("点赞列表");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }


    /**
     * Returns null both when "result" is the empty array "[]" and on a JSON error, so callers must
     * handle null separately from an empty list.
     */
    final ArrayList<UserInfoBean> parseUsers(String json) {
        ArrayList<UserInfoBean> users = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(json);
            // The response must be an object whose "result" field holds the JSON array text.
            String result = obj.getString("result");
            if (result.equals("[]")) {//没有返回查询结果
                return null;
            }
            // UserListTypeToken supplies the generic list type Gson needs to build PraiseUserInfo
            // items.
            Type type = new UserListTypeToken(this).getType();
            Gson gson = new Gson();

            ArrayList<PraiseUserInfo> praised = gson.fromJson(result, type);
            // Each PraiseUserInfo contributes its nested user, in response order.
            for (int i = 0; i < praised.size(); i++) {
                users.add(praised.get(i).getUserInfo());
            }
        } catch (JSONException e) {
            // On a parse error the user sees a toast and the method returns null.
            ToolsUtil.Toast(this, "json解析错误");
            return null;
        }
        return users;
    }


}
