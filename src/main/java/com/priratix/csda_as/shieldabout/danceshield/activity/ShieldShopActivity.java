/*
 * Shows the shop as one vertical RecyclerView backed by a ShieldAdapter. onCreate builds the
 * adapter first, then the title bar, and then starts six presenter requests. Each success callback
 * pushes its result into its own adapter update method, so the sections fill in independently, in
 * whatever order the responses arrive. Failures are ignored except for the banner request, which
 * shows a toast.
 */
package com.priratix.csda_as.shieldabout.danceshield.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.base.baserecycle.biz.BaseCallback;
import com.priratix.csda_as.member.bean.RecordsInfo;
import com.priratix.csda_as.shieldabout.danceshield.adapter.ShieldAdapter;
import com.priratix.csda_as.shieldabout.danceshield.model.Goods_Model;
import com.priratix.csda_as.shieldabout.danceshield.model.ShopBannerModel;
import com.priratix.csda_as.shieldabout.danceshield.model.TalentRankModel;
import com.priratix.csda_as.shieldabout.danceshield.model.constant;
import com.priratix.csda_as.shieldabout.danceshield.presenter.SearchCallBack;
import com.priratix.csda_as.shieldabout.danceshield.presenter.SearchGoodsCallback;
import com.priratix.csda_as.shieldabout.danceshield.presenter.SearchPresenter;
import com.priratix.csda_as.shieldabout.danceshield.presenter.SearchRankCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ShieldShopActivity extends BaseAcvitity {
    private RecyclerView recycle_view;
    private ShieldAdapter adapter;
    private TextView title;
    private FrameLayout back;

    SearchPresenter presenter = new SearchPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView. The support action bar is hidden
        // only after the layout has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.danceshield_activity);
        getSupportActionBar().hide();
        // initRecycleView creates the adapter that every callback in InitData writes into, so it
        // has to run before the requests start.
        initRecycleView();
        initTitle();
        InitData();
    }

    /**
     * Starts all the requests back to back without waiting for any of them. None depends on
     * another, and each success handler touches only its own part of the adapter.
     */
    public void InitData() {
        //请求龙虎榜
        presenter.SearchRankList(ShieldShopActivity.this, new SearchRankCallBack() {
            @Override
            public void success(ArrayList<TalentRankModel> models) {
                adapter.updateP2(models);
            }

            @Override
            public void fail() {

            }
        });

        //请求五盾值
        presenter.SearchWudunValue(ShieldShopActivity.this, new SearchCallBack() {
            @Override
            public void success(Object object) {
                // The callback hands over an untyped Object that is cast to RecordsInfo here, so
                // this request must deliver that type.
                adapter.updateP1((RecordsInfo) object);
            }

            @Override
            public void fail() {

            }
        });

        //请求商品列表(兑换商品)
        presenter.SearchGoods(ShieldShopActivity.this, constant.GOODSTYPE1, new SearchGoodsCallback() {
            @Override
            public void success(ArrayList<Goods_Model> models) {
                // The two goods requests share one callback type. GOODSTYPE1 results go to
                // updateP3 and GOODSTYPE2 results go to updateP4, told apart only by which request
                // they came from.
                adapter.updateP3(models);
            }

            @Override
            public void fail() {

            }
        });

        //请求商品列表（抽奖盲盒）
        presenter.SearchGoods(ShieldShopActivity.this, constant.GOODSTYPE2, new SearchGoodsCallback() {
            @Override
            public void success(ArrayList<Goods_Model> models) {
                adapter.updateP4(models);
            }

            @Override
            public void fail() {

            }
        });

        //请求抽奖记录
        presenter.SearchPrizeList(ShieldShopActivity.this, new SearchCallBack() {
            @Override
            public void success(Object object) {
                // This is a raw ArrayList cast, so the adapter receives whatever element type the
                // presenter produced, unchecked.
                adapter.updatePrizelist((ArrayList) object);
            }

            @Override
            public void fail() {

            }
        });
        //请求banner
        presenter.requestBanner(ShieldShopActivity.this, "MALL", new BaseCallback() {
            @Override
            public void onSuccess(String entity1) {
                // A body is parsed with Gson only when ToolsUtil.getNullString does not reduce it
                // to an empty string. The banner changes only if the picture address passes the
                // same check; otherwise the adapter keeps its previous banner.
                if (!"".equals(ToolsUtil.getNullString(entity1))) {
                    ShopBannerModel shopBannerModel = new Gson().fromJson(entity1, ShopBannerModel.class);
                    if (!"".equals(ToolsUtil.getNullString(shopBannerModel.getPicAddr()))) {
                        adapter.updateBanner(shopBannerModel.getPicAddr());
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // This is the only failure shown to the user; the other five requests fail
                // silently.
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initTitle() {
        title = (TextView) findViewById(R.id.register_title_txt);
        back = (FrameLayout) findViewById(R.id.back);
        // The shared title bar's share button is hidden here, and the back area just finishes the
        // activity.
        findViewById(R.id.share).setVisibility(View.GONE);
        title.setText("舞盾商城");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initRecycleView() {
        adapter = new ShieldAdapter(this);
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(layoutManager);
        recycle_view.setItemAnimator(new DefaultItemAnimator());
        recycle_view.setAdapter(adapter);
    }

    /**
     * Builds a new list of five fixed strings, each ending with its index, 0 through 4.
     */
    public static ArrayList<String> initData() {
        ArrayList<String> strings = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            strings.add("你好厉害啊，哈哈哈" + i);
        }
        return strings;
    }
}
