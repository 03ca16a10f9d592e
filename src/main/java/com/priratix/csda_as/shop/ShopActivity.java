/*
 * Builds the shop home screen as a two-row list whose rows are filled by two independent requests,
 * one for goods categories and one for recommended goods. Each request has its own pending flag.
 * The pull-to-refresh spinner stays shown while either flag is set, so it stops only after both
 * requests have answered or failed. A pull restarts only the requests that are no longer pending.
 */
package com.priratix.csda_as.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.base.baserecycle.biz.BaseCallback;
import com.priratix.csda_as.base.baserecycle.biz.Visitable;
import com.priratix.csda_as.shop.adapter.ShopAdapter;
import com.priratix.csda_as.shop.ibiz.One;
import com.priratix.csda_as.shop.ibiz.Two;
import com.priratix.csda_as.shop.model.GoodsTypesModel;
import com.priratix.csda_as.shop.model.RecomGoodModel;
import com.priratix.csda_as.shop.presenter.ShopPresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * description：书店首页
 */
public class ShopActivity extends BaseTitleBarActivity {
    /**
     * Row list shared with ShopAdapter. It gets its two rows in initVisiables and is not changed
     * afterwards here.
     */
    private List<Visitable> mVisitables = new ArrayList<>();
    private ShopAdapter mShopAdapter;
    private ShopPresenter mShopPresenter;
    private RecyclerView mTextBookHomeRv;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Pending flag for the categories request; isLoading2 plays the same role for the
     * recommended-goods request.
     */
    private boolean isLoading1;
    private boolean isLoading2;

    @Override
    protected int getContentView() {
        return R.layout.activity_textbook_shop;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rows must exist before bindView, because the adapter is built from this list there.
        initVisiables();
        bindView();
        // The presenter is used only by the requests below and by the refresh listener, so
        // creating it after bindView is enough.
        mShopPresenter = new ShopPresenter();
        requestGoodsTypes();
        isLoading1 = true;
        requestRecomGoods();
        isLoading2 = true;
    }

    private void initVisiables() {
        mVisitables.add(new One());
        mVisitables.add(new Two());
    }

    private void bindView() {
        mTextBookHomeRv = (RecyclerView) findViewById(R.id.textbook_home_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        mShopAdapter = new ShopAdapter(this,mVisitables);
        mTextBookHomeRv.setLayoutManager(linearLayoutManager);
        mTextBookHomeRv.setAdapter(mShopAdapter);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        mRefreshLayout.setColorSchemeResources(R.color.credits_color,R.color.credits_color);
        mRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Each request restarts only if its previous call has answered. The flag is set
                // either way, which keeps the spinner on until that request answers.
                if (!isLoading1) {
                    requestGoodsTypes();
                }
                isLoading1 = true;

                if (!isLoading2) {
                    requestRecomGoods();
                }
                isLoading2 = true;
            }
        });
        mRefreshLayout.setDistanceToTriggerSync(100);
        mRefreshLayout.setProgressViewEndTarget(false, 200);
    }

    @Override
    protected void initTitleBar() {
        mTitleBar.setTitle(R.string.goods_list_title);
        mTitleBar.setTitleColor(getResources().getColor(R.color.white));
    }

    private void requestGoodsTypes() {
        mShopPresenter.requestGoodsTypes(ShopActivity.this, new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                // Wraps the body so that empty bodies are filtered out and parsing runs in map.
                // The source emits one value and then completes, so the flag is cleared in
                // onNext or, when the value is filtered out, in onCompleted.
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                }).filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // This tests the captured body rather than s. Both are the same value,
                        // since the source emits only result.
                        return !("".equals(ToolsUtil.getNullString(result)));
                    }
                }).map(new Func1<String, List<GoodsTypesModel>>() {
                    @Override
                    public List<GoodsTypesModel> call(String s) {
                        // Parses a JSON array, turns each element back into text and maps it to
                        // GoodsTypesModel with Gson. If the array is malformed, the stack trace is
                        // printed and the categories parsed so far (possibly none) are returned.
                        // An exception thrown by Gson ends in onError instead.
                        List<GoodsTypesModel> list = new ArrayList<GoodsTypesModel>();
                                JSONArray array;
                                    try {
                                        array = new JSONArray(result);
                                        for (int i = 0; i < array.length(); i++) {
                                            String s1 = array.getString(i);
                                            GoodsTypesModel goodsTypesModel = new Gson().fromJson(s1, GoodsTypesModel.class);
                                            list.add(goodsTypesModel);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                        return list;
                    }
                }).subscribe(new Subscriber<List<GoodsTypesModel>>() {
                    // No scheduler is set, so the chain runs at once on the thread that called
                    // onSuccess.
                    @Override
                    public void onCompleted() {
                        isLoading1 = false;
                        mRefreshLayout.setRefreshing(isLoading1 || isLoading2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading1 = false;
                        mRefreshLayout.setRefreshing(isLoading1 || isLoading2);
                    }

                    @Override
                    public void onNext(List<GoodsTypesModel> goodsTypesModels) {
                        isLoading1 = false;
                        mRefreshLayout.setRefreshing(isLoading1 || isLoading2);
                        // An empty category list leaves the categories already shown in place.
                        if (goodsTypesModels.size() > 0) {
                            mShopAdapter.updateGoodsTypes(goodsTypesModels);
                        }
                    }
                });

            }

            @Override
            public void onFail(String result) {

                isLoading1 = false;
                mRefreshLayout.setRefreshing(isLoading1 || isLoading2);
                Toast.makeText(mContext,result,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestRecomGoods() {
        mShopPresenter.requestRecommendGoods(ShopActivity.this, "", new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // The flag is cleared at once and the spinner is updated before the body is
                // parsed.
                isLoading2 = false;
                mRefreshLayout.setRefreshing(isLoading1 || isLoading2);
                // A null or empty body leaves the recommended row unchanged. Otherwise the model's
                // result list goes straight to the adapter.
                if (!"".equals(ToolsUtil.getNullString(result))) {
                    RecomGoodModel recomGoodModel = new Gson().fromJson(result, RecomGoodModel.class);
                    if (recomGoodModel != null) {
                        mShopAdapter.updateRecomGoods(recomGoodModel.getResult());
                        mRefreshLayout.setRefreshing(isLoading1 || isLoading2);
                    }
                }
            }

            @Override
            public void onFail(String result) {

                isLoading2 = false;
                mRefreshLayout.setRefreshing(isLoading1 || isLoading2);
                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
