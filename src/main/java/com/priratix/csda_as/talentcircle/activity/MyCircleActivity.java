/*
 * Shows a paged list of circle posts, either for the logged-in user or for a user passed in the
 * intent, and loads each page with a Post request into a MyCircleAdapter. onCreate picks the query
 * owner from the TYPE extra, InitViews fills the list header and listeners, and then SearchCIRCLE
 * loads page 1. Scrolling near the end loads the next page. Pull-to-refresh and the
 * CircleFragment.UPDATEALL broadcast reset queryCircleModel.pageNo to 1. All loading shares
 * pageNo, isLoadingMore and hasmore. The scroll listener is detached in onPause and reattached in
 * onResume.
 */
package com.priratix.csda_as.talentcircle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.custom.CusListview;
import com.priratix.csda_as.member.personhome.PersonalActivity;
import com.priratix.csda_as.shieldabout.danceshield.model.constant;
import com.priratix.csda_as.talentcircle.adapter.MyCircleAdapter;
import com.priratix.csda_as.talentcircle.fragment.CircleFragment;
import com.priratix.csda_as.talentcircle.model.CircleListResult;
import com.priratix.csda_as.talentcircle.model.UserInfoBean;
import com.priratix.csda_as.talentcircle.querymodel.QueryConditionCircleModel;
import com.priratix.csda_as.talentcircle.util.CHooseDialog;
import com.priratix.csda_as.zone.PersonzoneActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyCircleActivity extends BaseAcvitity implements View.OnClickListener {
    private TextView register_title_txt;
    private FrameLayout back;
    MyCircleAdapter adapter;
    private CusListview cusListview;
    /**
     * Request body for every SearchCIRCLE call: page 1 with size 20 at first, and pageNo is
     * incremented after each non-empty page.
     */
    QueryConditionCircleModel queryCircleModel;
    /**
     * Set only when Type is not TYPE3, so it stays null for the logged-in user's own circle, and
     * the avatar click uses that to pick its target.
     */
    UserInfoBean userInfoBean;
    String Type;
    /**
     * True while a request is in flight. SearchCIRCLE returns without doing anything while it is
     * set.
     */
    boolean isLoadingMore = false;
    /**
     * Cleared after an empty page; only the scroll listener checks it.
     */
    private boolean hasmore = true;
    /**
     * Nickname shown in the title bar.
     */
    String username;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycircle);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The intent must carry extras holding a TYPE string, because equals is called on it
        // directly.
        Type = bundle.getString(constant.TYPE);
        // TYPE3 queries by the logged-in user's name with an empty second condition; any other
        // type queries by the passed user's name with Type itself as the second condition.
        if (Type.equals(constant.TYPE3)) {
            //已登录
            queryCircleModel = new QueryConditionCircleModel(1, 20, new QueryConditionCircleModel.QueryConditionsBean(ToolsUtil.logininfo.getName(), ""));
        } else {
            // In this branch BEAN must hold a serialized UserInfoBean, because its name is read on
            // the next line.
            userInfoBean = (UserInfoBean) bundle.getSerializable(constant.BEAN);
            queryCircleModel = new QueryConditionCircleModel(1, 20, new QueryConditionCircleModel.QueryConditionsBean(userInfoBean.getName(), Type));
        }
        InitViews();
        // Registered here and unregistered in onDestroy, so every UPDATEALL broadcast while the
        // activity exists reloads from page 1.
        registerReceiver(broadcastReceiver, new IntentFilter(CircleFragment.UPDATEALL));
    }


    public void InitViews() {
        cusListview = (CusListview) findViewById(R.id.listview);
        cusListview.setRefreshListener(new CusListview.RefreshData() {
            @Override
            public void dosomething() {
                // Resetting to page 1 makes SearchCIRCLE replace the adapter data instead of
                // appending to it.
                queryCircleModel.pageNo = 1;
                SearchCIRCLE();
            }
        });

        // Own circle shows the logged-in user's authentication honour as the signature; another
        // user's circle shows that user's main photo as the header image instead.
        if (Type.equals(constant.TYPE3)) {
            username = ToolsUtil.logininfo.getNickName();
            cusListview.setUsericonUrl(ToolsUtil.logininfo.getIcon());
            cusListview.setUsername(ToolsUtil.getNullString(ToolsUtil.logininfo.getNickName()));
            cusListview.setPersonsign(ToolsUtil.getNullString(ToolsUtil.logininfo.getAuthenHoner()));
        } else {
            username = userInfoBean.getNickName();
            cusListview.setUsericonUrl(userInfoBean.getIcon());
            cusListview.setUsername(ToolsUtil.getNullString(userInfoBean.getNickName()));
            cusListview.setHeadimageUrl(userInfoBean.getMainPhoto());
        }

        // A null userInfoBean means own-circle mode and opens PersonalActivity; otherwise
        // PersonzoneActivity opens. Both get talentId and talentIcon as strings.
        cusListview.getUsericon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                Bundle bundle = new Bundle();
                if (userInfoBean != null) {
                    intent = new Intent(MyCircleActivity.this, PersonzoneActivity.class);
                    bundle.putString("talentId", "" + userInfoBean.getId());
                    bundle.putString("talentIcon", "" + userInfoBean.getIcon());
                } else {
                    intent = new Intent(MyCircleActivity.this, PersonalActivity.class);
                    bundle.putString("talentId", "" + ToolsUtil.logininfo.getUserid());
                    bundle.putString("talentIcon", "" + ToolsUtil.logininfo.getIcon());
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Only used for the log line below; SearchCIRCLE serializes the model again itself.
        String jsonstr = new Gson().toJson(queryCircleModel);

        Log.e("queryCircleModel", "" + jsonstr);


        cusListview.setOnScrollListener(listener);

        adapter = new MyCircleAdapter(this);
        cusListview.setAdapter(adapter);

        back = (FrameLayout) findViewById(R.id.back);
        register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText(username);
        back.setOnClickListener(this);
        register_title_txt.setOnClickListener(this);
        // Publishing is offered only in own-circle mode; for other users the button is hidden and
        // gets no listener.
        if (Type.equals(constant.TYPE3)) {
            findViewById(R.id.publish).setOnClickListener(this);
        } else
            findViewById(R.id.publish).setVisibility(View.GONE);

        // First load; pageNo is 1 here, so the result replaces the empty adapter.
        SearchCIRCLE();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.publish:
                // The dialog offers a video post or a picture post, each opening its own send
                // activity.
                CHooseDialog dialog = new CHooseDialog(this);
                dialog.setDialogCallback(new CHooseDialog.Dialogcallback() {
                    @Override
                    public void dia_upVideo() {
                        Intent intent = new Intent(MyCircleActivity.this, SendVideoCircleActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void dia_upPic() {
                        Intent intent = new Intent(MyCircleActivity.this, SendPictureCircleActivity.class);
                        startActivity(intent);
                    }
                });

                dialog.show();
                break;
        }
    }

    /**
     * http 请求获取圈子信息
     */
    public void SearchCIRCLE() {
        // isLoadingMore allows one request at a time. Calls from scrolling, pull-to-refresh or the
        // broadcast are dropped while a request is outstanding. A refresh that arrives mid-request
        // still sets pageNo to 1, so the pending response is discarded and page 1 is requested.
        if (isLoadingMore == false) {
            isLoadingMore = true;
            // Captured so the response can be checked against pageNo, which refresh or the
            // broadcast may reset while the request is in flight.
            final int requestedPage = queryCircleModel.pageNo;
            final String json = new Gson().toJson(queryCircleModel);
            Post post;
            // The only difference between the two requests is the last Post argument, chosen by
            // login state.
            if (ToolsUtil.logininfo.isLogin()) {
                post = new Post(MyCircleActivity.this, HttpUtil.HTTP_POST_SEARCHTALENTCIRCLE, json, 3);
            } else {
                post = new Post(MyCircleActivity.this, HttpUtil.HTTP_POST_SEARCHTALENTCIRCLE, json, 1);
            }
            post.setOnSucessLisener(new Post.OnSucessLisener() {
                @Override
                public void PostSucess(String str) throws JSONException {
                    Log.e("SearchCIRCLE", json + "成功。。。。。。。。。" + str);
                    if (requestedPage != queryCircleModel.pageNo) {
                        // The flag must be cleared before the recursive call, or the guard at the
                        // top would drop it.
                        isLoadingMore = false;
                        SearchCIRCLE();
                        return;
                    }
                    Type listType = new TypeToken<CircleListResult>() {
                    }.getType();
                    Gson gsonbean = new Gson();
                    CircleListResult ListResult = gsonbean.fromJson(str, listType);

                    List<CircleListResult.ResultBean> resultBean = ListResult.getResult();

                    if (resultBean != null && resultBean.size() > 0) {
                        CircleFragment.AddType(resultBean);
                        // Page 1 replaces the list and later pages append. pageNo then advances,
                        // so after a page 1 of 20 posts the next request asks for page 2.
                        if (queryCircleModel.pageNo == 1) {
                            adapter.updateData((ArrayList<CircleListResult.ResultBean>) resultBean);
                        } else {
                            adapter.addData((ArrayList<CircleListResult.ResultBean>) resultBean);
                        }
                        queryCircleModel.pageNo++;
                        hasmore = true;
                        isLoadingMore = false;
                    } else {
                        // After an empty page, scrolling stops requesting. A later non-empty page
                        // sets hasmore back to true, and refresh and the broadcast still call
                        // SearchCIRCLE because they do not check it.
                        if (queryCircleModel.pageNo == 1) {
                            adapter.updateData(new ArrayList<CircleListResult.ResultBean>());
                        }
                        hasmore = false;
                        isLoadingMore = false;
                    }
                    // Ends the pull-to-refresh indicator after any successful response, empty or
                    // not.
                    cusListview.setIsRefreshing(false);
                }
            });
            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String str) {
                    Log.e("SearchCIRCLE", json + "失败。。。。。。。。。" + str);
                    ToolsUtil.Toast(MyCircleActivity.this, "" + str);
                    // pageNo and hasmore are left unchanged, so the next scroll or refresh asks
                    // for the same page again.
                    isLoadingMore = false;
                    cusListview.setIsRefreshing(false);
                }
            });
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reload from the first page whenever another screen broadcasts UPDATEALL.
            queryCircleModel.pageNo = 1;
            SearchCIRCLE();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cusListview != null) {
            // Reattach the listener removed in onPause, so paging and Glide pausing work again.
            cusListview.setOnScrollListener(listener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cusListview != null) {
            // Detached so no page loads or Glide pause and resume calls come from this listener
            // while the activity is paused.
            cusListview.setOnScrollListener(null);
        }
    }


    private AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // Image loading resumes when the list is idle or dragged by touch and pauses
                // during a fling, which keeps fast scrolling light.
                case SCROLL_STATE_IDLE:
                case SCROLL_STATE_TOUCH_SCROLL:
                    Glide.with(MyCircleActivity.this).resumeRequests();
                    break;
                case SCROLL_STATE_FLING:
                default:
                    Glide.with(MyCircleActivity.this).pauseRequests();
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Asks for more once fewer than 4 rows lie below the visible ones. For example, total
            // 20, first 12 and visible 5 leave 3, so a load starts. onScroll fires many times, and
            // the isLoadingMore guard drops the repeats.
            if (totalItemCount - firstVisibleItem - visibleItemCount < 4 && hasmore == true) {
                SearchCIRCLE();
            }
        }
    };
}
