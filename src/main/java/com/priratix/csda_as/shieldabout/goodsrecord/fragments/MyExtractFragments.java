/*
 * Shows the draw records (condition "LUCK_DRAW") as a paged list through PrizeAboutAdapter in type
 * 1 mode. onCreateView sets up the first page request and then builds the list in bindView, and
 * the scroll listener calls requestDatas on each scroll state change that finds the list at its
 * bottom. Paging state lives in currentPage and isLoading: requestDatas refuses to start while
 * isLoading is set, and the success and failure listeners clear it, with success also moving to
 * the next page.
 */
package com.priratix.csda_as.shieldabout.goodsrecord.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.music.model.RecycleViewDivider;
import com.priratix.csda_as.shieldabout.bean.PostGoodsCondition;
import com.priratix.csda_as.shieldabout.goodsrecord.adapter.PrizeAboutAdapter;
import com.priratix.csda_as.shieldabout.goodsrecord.model.GoodsRecordModel;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;

public class MyExtractFragments extends BaseFragment {
    private Context mContext;
    private RecyclerView mRecycleView;
    private PrizeAboutAdapter mPrizeAboutAdapter;
    private int currentPage = 1;//当前页
    private boolean isLoading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // container must be non-null here, since its context becomes mContext for the request, the
        // adapter and the toasts.
        mContext = container.getContext();
        View rootView = inflater.inflate(R.layout.item_simple_recycle, container, false);
        // The request is set up before bindView creates mPrizeAboutAdapter, and the success
        // listener writes to that adapter, so it depends on the response arriving after bindView
        // has run.
        requestDatas();
        bindView(rootView);
        return rootView;
    }

    private void requestDatas() {
        // The guard lives inside requestDatas, so callers can invoke it freely, and repeated
        // bottom hits while a request is pending do nothing.
        if (isLoading) {
            return;
        }
        isLoading = true;
        PostGoodsCondition postGoodsCondition = new PostGoodsCondition("LUCK_DRAW");
        BaseQueryInfo baseQueryInfo = new BaseQueryInfo(currentPage, 20, postGoodsCondition);
        Gson gson = new Gson();
        String json = gson.toJson(baseQueryInfo);
        Post post = new Post(mContext, HttpUtil.HTTP_POST_EXTRACT_CASH_RECORD, json, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String str) throws JSONException {
                isLoading = false;
                GoodsRecordModel goodsRecordModel = new Gson().fromJson(str, GoodsRecordModel.class);
                // The page advances on every successful response, even one that parses to null or
                // holds no records; after page 1 succeeds, the next request asks for page 2.
                currentPage++;
                if (goodsRecordModel != null) {
                    List<GoodsRecordModel.ResultBean> prizeItemModels = goodsRecordModel.getResult();
                    // Missing or empty results add nothing, so addRecordData never receives a null
                    // list from here.
                    if (prizeItemModels != null && prizeItemModels.size() > 0) {
                        mPrizeAboutAdapter.addRecordData(prizeItemModels);
                    }
                }
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String str) {
                // Failure clears the flag without advancing currentPage, so the next bottom reach
                // asks for the same page again.
                isLoading = false;
                Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bindView(View view) {
        mRecycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        // Type 1 selects the draw time and result labels in the adapter.
        mPrizeAboutAdapter = new PrizeAboutAdapter(mContext, 1);
        mRecycleView.addItemDecoration(new RecycleViewDivider(mContext, 0, R.drawable.albumdivider));
        mRecycleView.setAdapter(mPrizeAboutAdapter);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked on every scroll state change rather than on every scrolled pixel. Each
                // state change that finds the list at the bottom sends a request, unless one is
                // still pending.
                boolean slideToBottom = isSlideBottom(recyclerView);
                // No isLoading check is needed here because requestDatas returns early on its own
                // while a request is pending.
                if (slideToBottom) {
                    requestDatas();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 是否滑动到了底部
     */
    private boolean isSlideBottom(RecyclerView recycleView) {
        // True when the visible extent plus the scroll offset reaches the total scroll range:
        // extent 600, offset 900 and range 1500 give 1500 >= 1500, so it is at the bottom, while
        // offset 800 gives 1400 and is not. A null view gives false.
        return recycleView != null && (recycleView.computeVerticalScrollExtent() + recycleView.computeVerticalScrollOffset()) >= recycleView.computeVerticalScrollRange();
    }
}
