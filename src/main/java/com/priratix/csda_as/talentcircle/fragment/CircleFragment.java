/*
 * Shows a paged feed of circle posts in a RecyclerView, with pull-to-refresh and load-more.
 * onCreateView builds a query for page 1 with 20 items per page, wires up the adapter, scroll
 * listener and refresh handler, and sends the first request. SearchCIRCLE turns the query into
 * JSON and posts it. Its success callback tags each item with a layout type and display time, then
 * either replaces or appends the adapter data. The refresh gesture, the update broadcast and the
 * scroll listener all share the pageNo and isLoadingMore fields: a reload resets pageNo to 1, and
 * each non-empty page advances it. Visibility changes and scroll state pause or resume Glide image
 * loading.
 */
package com.priratix.csda_as.talentcircle.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.shieldabout.danceshield.activity.ShieldShopActivity;
import com.priratix.csda_as.shieldabout.danceshield.model.constant;
import com.priratix.csda_as.talentcircle.adapter.TalentCircleAdapter;
import com.priratix.csda_as.talentcircle.model.CircleListResult;
import com.priratix.csda_as.talentcircle.querymodel.QueryCircleModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CircleFragment extends BaseFragment {
    /**
     * Intent action that broadcastReceiver listens for; receiving it reloads the feed from page 1.
     */
    public static String UPDATEALL = "UPDATE_CIRCLE";
    public static String UPDATE_PRAISE = "updatepraise";

    public static String UPDATE_COMMENTS = "updatecomments";
    QueryCircleModel queryCircleModel;
    RecyclerView recyclerView;
    private TalentCircleAdapter adapter;
    private RecyclerView.OnScrollListener scrollListener;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True while a load-more request is pending, or after an empty page marked the end; onScrolled
     * starts no new request while it is set.
     */
    private boolean isLoadingMore = false;

    public static String[] images =
            {
                    "http://media.example/ccfbd3d4-3d8a-48f7-ad41-2aef3b90199f_110_289562091.JPG",
                    "http://media.example/ccfbd3d4-3d8a-48f7-ad41-2aef3b90199f_110_289562091.JPG",
                    "http://media.example/dacef6ef-863e-4cb6-beca-d5385ea9a9bb_20131205172038_JSWcV.thumb.700_0.jpeg",
                    "http://media.example/75d62e02-af3e-4478-b2c1-a4bfbf9c35d3_20131205172454_VMWPP.jpeg",
                    "http://media.example/29d54211-a14f-4e86-b75d-88c444512584_20131205172504_HsEQe.thumb.700_0.jpeg",
                    "http://media.example/http://q.qlogo.cn/qqapp/YOUR_QQ_APP_ID/SAMPLE_USER_OPENID/100"

            };

    @SuppressLint({"NewApi", "ValidFragment"})
    public CircleFragment(FragmentManager fragmentManager) {
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public CircleFragment() {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The null check skips visibility calls made before onCreateView has built the list; when
        // hidden, the scroll listener is detached and images stop loading.
        if (isVisibleToUser && recyclerView != null) {
            ispause = false;
            recyclerView.addOnScrollListener(scrollListener);
            Glide.with(getContext()).resumeRequests();
        } else {
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(scrollListener);
                ispause = true;
                Glide.with(getContext()).pauseRequests();
            }
        }
    }

    /**
     * Copies the array into a new list in the same order; an empty array gives an empty list.
     */
    public static ArrayList<String> changeToList(String[] images) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            strings.add(images[i]);
        }
        return strings;
    }

    LinearLayoutManager layoutManager;

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getContext(), ShieldShopActivity.class);
            getContext().startActivity(intent);
        }
    };

    /**
     * Starts true, so the scroll listener leaves Glide alone until setUserVisibleHint reports the
     * fragment as visible.
     */
    private boolean ispause = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Page 1, 20 items per page, empty condition string; pageNo in this object is the page the
        // next request will ask for.
        queryCircleModel = new QueryCircleModel(1, 20, new QueryCircleModel.QueryConditionsBean(""));
        View view = inflater.inflate(R.layout.fragment_talent, container, false);


        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        TextView edit_search = (TextView) view.findViewById(R.id.edit_search);
        edit_search.setOnClickListener(listener);
        edit_search.setText("个人动态请点击我！！");
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TalentCircleAdapter(getContext());
        adapter.setType(constant.TYPE3);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        scrollListener = new RecycleScrollListener(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setColorSchemeResources(R.color.main_checked_txt);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 first makes the reply replace the whole list instead of
                // being appended.
                queryCircleModel.pageNo = 1;
                SearchCIRCLE();
            }
        });
        SearchCIRCLE();

        // Registered once per created view and unregistered in onDestroyView, so the two must stay
        // paired.
        getContext().registerReceiver(broadcastReceiver, new IntentFilter(UPDATEALL));
        return view;
    }

    public void SearchCIRCLE() {


        final String json = new Gson().toJson(queryCircleModel);
        // Captured before sending, so the callback can tell which page this reply belongs to.
        final int requestPage = queryCircleModel.pageNo;
        Post post;
        // The last Post argument is chosen by login state; the query JSON is the same either way.
        if(ToolsUtil.logininfo.isLogin()){
             post = new Post(getContext(), HttpUtil.HTTP_POST_SEARCHTALENTCIRCLE, json,3);
        }else {
            post = new Post(getContext(), HttpUtil.HTTP_POST_SEARCHTALENTCIRCLE, json,1);
        }


        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String reponsce) throws JSONException {
                Log.e("SearchCIRCLE", json + "成功。。。。。。。。。" + reponsce);
                // A reply for a page that is no longer the expected one, such as a load-more
                // overtaken by a reload from page 1, is dropped.
                if (requestPage != queryCircleModel.pageNo) {
                    return;
                }
                Type type = new TypeToken<CircleListResult>() {
                }.getType();
                Gson gson = new Gson();
                CircleListResult ListResult = gson.fromJson(reponsce, type);
                List<CircleListResult.ResultBean> resultBean = ListResult.getResult();
                // Example: page 2 returns 20 items, so they are typed, timed and appended, and
                // pageNo becomes 3 for the next scroll.
                if (resultBean != null && resultBean.size() > 0) {
                    AddType(resultBean);
                    ChangetoTime(resultBean);
                    if (requestPage == 1) {
                        adapter.updateData((ArrayList<CircleListResult.ResultBean>) resultBean);
                    } else {
                        adapter.addData((ArrayList<CircleListResult.ResultBean>) resultBean);
                    }
                    // pageNo advances only after a non-empty page, so an empty or failed request
                    // is retried later with the same page number.
                    queryCircleModel.pageNo++;
                    isLoadingMore = false;
                } else {
                    // An empty first page clears the list; any empty page also sets isLoadingMore,
                    // which stops scroll requests until a refresh returns data.
                    if (requestPage == 1) {
                        adapter.updateData(new ArrayList<CircleListResult.ResultBean>());
                    }
                    isLoadingMore = true;
                }


                swipeRefreshLayout.setRefreshing(false);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String reponsce) {
                Log.e("SearchCIRCLE", json + "失败。。。。。。。。。" + reponsce);
                ToolsUtil.Toast(getContext(), reponsce + "");
                // Clearing the flag after a failure lets the next scroll near the bottom retry the
                // same page.
                isLoadingMore = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Fills each item's display time from its creation timestamp using TimeUtil; a null list does
     * nothing.
     */
    public void ChangetoTime(List<CircleListResult.ResultBean> objects) {
        if (objects != null) {
            for (int i = 0; i < objects.size(); i++) {
                objects.get(i).setTime(TimeUtil.mills2CusFormatTime(objects.get(i).getCreateDate()));
            }
        }
    }

    /**
     * Chooses the adapter layout for each item: more than one attachment gives 0, otherwise at
     * least one video gives 1, otherwise 2. Example: one attachment plus one video gives 1, and
     * two attachments plus a video gives 0.
     */
    public static void AddType(List<CircleListResult.ResultBean> resultBeen) {
        if (resultBeen != null && resultBeen.size() > 0) {
            for (int i = 0; i < resultBeen.size(); i++) {
                if (resultBeen.get(i).getTendencyAttachs() != null && resultBeen.get(i).getTendencyAttachs().size() > 1) {
                    resultBeen.get(i).setType(0);
                } else if (resultBeen.get(i).getVedioInfos() != null && resultBeen.get(i).getVedioInfos().size() > 0) {
                    resultBeen.get(i).setType(1);
                } else {
                    resultBeen.get(i).setType(2);
                }
            }
        }
    }


    /**
     * Any UPDATEALL broadcast reloads page 1, just as the pull-to-refresh gesture does.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            queryCircleModel.pageNo = 1;
            SearchCIRCLE();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver that onCreateView registered, so later broadcasts stop reaching
        // a fragment whose view is gone.
        getContext().

                unregisterReceiver(broadcastReceiver);
    }


    /**
     * Handles both image throttling and load-more; onScrolled casts to LinearLayoutManager, so it
     * needs the linear manager passed in from onCreateView.
     */
    public class RecycleScrollListener extends RecyclerView.OnScrollListener {

        private RecyclerView.LayoutManager layoutManager = null;

        public RecycleScrollListener(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only touches Glide while the fragment is visible, so scrolling cannot resume loading
            // for a hidden page.
            if (!ispause) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).resumeRequests();
                } else {
                    Glide.with(getContext()).pauseRequests();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            // Fires on a downward scroll when the last visible position is within the final two
            // items. Example: with 20 items, last visible index 18 meets 18 >= 18 and requests the
            // next page.
            if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                if (isLoadingMore) {
                    Log.e("onScrolled", "ignore manually update!");
                } else {
                    SearchCIRCLE();
                    // Set after the request is sent so further scroll events in the same area do
                    // not send duplicate requests for the page.
                    isLoadingMore = true;
                }
            }


        }
    }


}
