/*
 * Shows the user's shopping trolley as paged rows, followed by recommended goods, in one
 * RecyclerView, and keeps a running price total for the selected rows. Pages are loaded on create,
 * on resume, on pull-to-refresh and when scrolling near the end. Each page is parsed with Gson and
 * merged into mResultBeen before the adapter is refreshed. The total changes only through
 * GoodsComputeModel events received from RxBus. The title bar switches between edit and finish
 * modes, and each mode rebinds the bottom button to either checkout or a confirmed delete. Both
 * actions post the selected row ids as JSON and drop those rows from the list on success.
 */
package com.priratix.csda_as.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.DialogUtils;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.base.baserecycle.biz.BaseCallback;
import com.priratix.csda_as.base.baserecycle.biz.Visitable;
import com.priratix.csda_as.base.model.BaseActionById;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.custom.TitleBar;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.shop.adapter.ShopTAdapter;
import com.priratix.csda_as.shop.ibiz.ShopTOne;
import com.priratix.csda_as.shop.ibiz.Two;
import com.priratix.csda_as.shop.model.GoodsComputeModel;
import com.priratix.csda_as.shop.model.RecomGoodModel;
import com.priratix.csda_as.shop.model.TrolleyListModel;
import com.priratix.csda_as.shop.presenter.ShopPresenter;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ShoppingTrolleyActivity extends BaseTitleBarActivity {

    private ShopTAdapter mShopTAdapter;
    private RecyclerView mRecyclerView;
    /**
     * The adapter is given this same list object, so the two entries added in initData come ahead
     * of any trolley or recommended content.
     */
    private List<Visitable> mVisitableList = new ArrayList<>();
    private ShopPresenter mShopPresenter;

    private TextView mTotalPriceTv;
    private ImageView mDeleteSelIv;
    private TextView mCloseBillActTv;
    private LinearLayout mSelectAllLl;
    private RelativeLayout mTotalMoneyRl;
    private TitleBar.Action deleteAction;
    private TitleBar.Action editAction;

    /**
     * Running sum of the selected rows. It is rounded to two decimals after each event and is
     * never displayed below zero.
     */
    private double totalPrice;
    private Subscription subscribe;

    private SwipeRefreshLayout mRefreshLayout;

    /**
     * True while a pull-to-refresh load is pending, so a second pull cannot start another request.
     * Every success, error or failure path clears it.
     */
    private boolean isLoading;
    /**
     * True while any trolley page request is pending. It blocks scroll-triggered loads and the
     * reload in onResume, and is cleared when a response or failure arrives.
     */
    private boolean isLoadMore;
    /**
     * Select-all state, mirrored by the selected state of mDeleteSelIv.
     */
    private boolean isSelected;
    private boolean isEnd;

    /**
     * Trolley rows loaded so far. Selection is read from each row's isSelector flag when checking
     * out or deleting.
     */
    private List<TrolleyListModel.ResultBean> mResultBeen = new ArrayList<>();

    /**
     * Both selection lists are rebuilt on every handleTrolleyGoods call. mSelectedGoods keeps the
     * row objects so they can be removed after success, and mTrolleySelGoodses holds the ids that
     * are sent.
     */
    private List<TrolleyListModel.ResultBean> mSelectedGoods = new ArrayList<>();

    private List<BaseActionById> mTrolleySelGoodses = new ArrayList<>();

    /**
     * Locale.US makes the decimal separator a dot, so the formatted text can be parsed back by
     * Double.valueOf.
     */
    private DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Next page to request. requestTrolleyList sends this value and then increments it.
     */
    private int currentPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_shopping_trolley;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        bindView();

        mShopPresenter = new ShopPresenter();
        requestTrolleyList();
        // The flag is raised only after the first request is issued. onResume, which follows
        // onCreate, therefore sees it still set and does not request page 1 a second time.
        isLoadMore = true;
        requestRecomGoods();

        // Subscription to price events for single rows. It is released in onDestroy.
        subscribe = RxBus.getInstance().mTObservable(GoodsComputeModel.class).subscribe(new Action1<GoodsComputeModel>() {
            @Override
            public void call(GoodsComputeModel goodsComputeModel) {
                // isEnd is raised by a successful delete or checkout. The next price event then
                // restarts the sum from zero, clears select-all and lowers the flag again.
                if(isEnd){
                    totalPrice = 0;
                    isSelected = false;
                    mDeleteSelIv.setSelected(isSelected);
                    isEnd = false;
                }
                double money = goodsComputeModel.getMoney();
                boolean isAdd = goodsComputeModel.isAdd();
                if(isAdd){
                    totalPrice += money;
                }else{
                    //取消选中后，勾选全选状态去掉
                    totalPrice -= money;
                }

                // Rounds away floating-point drift. For example, 0.1 plus 0.2 gives
                // 0.30000000000000004, which formats as ".30" and parses back to 0.3.
                totalPrice = Double.valueOf(df.format(totalPrice));
                // Removing any amount means not every row is selected, so select-all is cleared.
                if(!isAdd){
                    isSelected = false;
                    mDeleteSelIv.setSelected(isSelected);
                }

                // A sum that has gone negative or reached zero is pinned to 0 before it is
                // displayed.
                if(totalPrice > 0){
                    mTotalPriceTv.setText(""+totalPrice);
                }else{
                    totalPrice = 0.00;
                    mTotalPriceTv.setText(""+totalPrice);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    private void initData() {
        // Seeds the list with one ShopTOne entry and one Two entry before any data arrives.
        mVisitableList.add(new ShopTOne());
        mVisitableList.add(new Two());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //不在加载时，从第一页重新请求购物车列表
        if(!isLoadMore){
            // Restarting at page 1 with an empty list means the next response replaces the old
            // rows rather than adding to them.
            currentPage = 1;
            mResultBeen.clear();
            requestTrolleyList();
        }
    }

    private void bindView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.shopping_trolley_rv);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mShopTAdapter = new ShopTAdapter(mContext, mVisitableList);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mShopTAdapter);

        mTotalPriceTv = (TextView) findViewById(R.id.total_price_tv);
        mDeleteSelIv = (ImageView) findViewById(R.id.selector_checkbook);
        mCloseBillActTv = (TextView) findViewById(R.id.close_bill_act_tv);
        mSelectAllLl = (LinearLayout) findViewById(R.id.select_all_ll);
        mTotalMoneyRl = (RelativeLayout) findViewById(R.id.total_money_rl);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItem = manager.findLastVisibleItemPosition();
                int totalCount = manager.getItemCount();
                // Loads the next page only on downward scrolls that reach one of the last two
                // positions. With 20 items, a last visible index of 18 meets 18 >= 18 and triggers
                // a load. isLoadMore keeps repeated scroll events from stacking requests.
                if (lastItem >= totalCount - 2 && dy > 0) {
                    if(!isLoadMore){
                        isLoadMore = true;
                        requestTrolleyList();
                    }
                }
            }
        });

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        mRefreshLayout.setColorSchemeResources(R.color.credits_color, R.color.credits_color);
        mRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        mRefreshLayout.setDistanceToTriggerSync(100);
        mRefreshLayout.setProgressViewEndTarget(false, 200);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull made while a load is pending sends nothing; the indicator stays until
                // that load finishes.
                if(!isLoading){
                    //清空集合数据
                    currentPage = 1;
                    mResultBeen.clear();
                    requestTrolleyList();
                }
                isLoading = true;
            }
        });

        mSelectAllLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected = !isSelected;
                mDeleteSelIv.setSelected(isSelected);
                mShopTAdapter.updateSelectedStatus(isSelected);
                // The sum restarts from zero, and later GoodsComputeModel events build it up
                // again.
                totalPrice = 0;
            }
        });

        //结算
        mCloseBillActTv.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // This listener applies only until a title action runs, because each action
                // installs its own listener on the same button.
                handleTrolleyGoods(Const.HTTP_POST_CLOSE_BILL,"close.bill.tag");
            }
        });
    }

    @Override
    protected void initTitleBar() {
        mTitleBar.setTitleColor(getResources().getColor(R.color.white));
        mTitleBar.setTitle("购物车");
        mTitleBar.setActionTextColor(getResources().getColor(R.color.credits_color));

        //完成操作
        deleteAction = new TitleBar.Action() {

            @Override
            public String getText() {
                return getString(R.string.achieve);
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                // Returns to checkout mode. The total is shown again, the button label changes
                // back and the edit action takes this action's place.
                mTotalMoneyRl.setVisibility(View.VISIBLE);
                mCloseBillActTv.setText("去结算");
                mTitleBar.removeAction(this);
                mTitleBar.addAction(editAction);

                mCloseBillActTv.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        handleTrolleyGoods(Const.HTTP_POST_CLOSE_BILL,"close.bill.tag");
                    }
                });
            }
        };

        //编辑操作
        editAction = new TitleBar.Action() {

            @Override
            public String getText() {
                return getString(R.string.edit);
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                // Enters delete mode. The total is hidden without giving up its layout space, and
                // the finish action takes this action's place.
                mTotalMoneyRl.setVisibility(View.INVISIBLE);
                mCloseBillActTv.setText("删除");
                mTitleBar.removeAction(this);
                mTitleBar.addAction(deleteAction);

                mCloseBillActTv.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // Deletion runs only after the user confirms in the dialog.
                        DialogUtils.customDialog(mContext, "提示", "真的要删除这些宝贝吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除选中商品
                                handleTrolleyGoods(Const.HTTP_POST_DELETE_TROLLEY_GOODS,"delete.goods.tag");
                            }
                        });
                    }
                });
            }
        };
        // The screen starts in checkout mode, so only the edit action is shown at first.
        mTitleBar.addAction(editAction);
    }

    /**
     * 处理购物车商品
     * @param url 请求地址
     * @param tag 操作类型
     */
    private void handleTrolleyGoods(final String url, final String tag) {
        // Gathers the rows whose isSelector is true. Null rows are skipped, and null ids are
        // passed through ToolsUtil.getNullString before being wrapped.
        mTrolleySelGoodses.clear();
        mSelectedGoods.clear();
        if(mResultBeen != null){
            for (TrolleyListModel.ResultBean r:mResultBeen) {
                if(r != null){
                    if(r.isSelector()){
                        mTrolleySelGoodses.add(new BaseActionById(ToolsUtil.getNullString(r.getId())));
                        mSelectedGoods.add(r);
                    }
                }
            }

            // When nothing is selected, no request is sent and nothing changes.
            if(mTrolleySelGoodses.size() > 0){
                String json = new Gson().toJson(mTrolleySelGoodses);
                mShopPresenter.handleTrolleyGoods(mContext, url,json, new BaseCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Marks the operation finished, so the next price event resets the total
                        // and select-all instead of adding to the old sum.
                        isEnd = true;
                        if("delete.goods.tag".equals(tag)){
                            //删除商品
                            mResultBeen.removeAll(mSelectedGoods);
                            mShopTAdapter.updateTrolleyList(mResultBeen);
                        }else if("close.bill.tag".equals(tag)){
                            //购物车结算
                            Intent intent = new Intent(mContext,OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // The response body is passed to OrderDetailActivity unchanged, under
                            // the key "goods.id".
                            bundle.putString("goods.id",s);
                            bundle.putString("order.type","type.od.ensure.order.trolley");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // The checked-out rows are removed from the local list after the order
                            // screen is started, just as deleted rows are.
                            mResultBeen.removeAll(mSelectedGoods);
                            mShopTAdapter.updateTrolleyList(mResultBeen);
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        Toast.makeText(mContext,s,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 请求购物车列表数据
     */
    private void requestTrolleyList() {
        // The post-increment sends the current page and advances the counter. onFail steps it
        // back.
        mShopPresenter.requestTrolleyList(mContext, currentPage++, "", new BaseCallback() {
            @Override
            public void onSuccess(final String s) {
                // The Observable has no scheduler, so it runs at once on the thread that invoked
                // onSuccess. An empty body emits only onCompleted, which leaves the list
                // untouched.
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        isLoadMore = false;
                        if(!"".equals(ToolsUtil.getNullString(s))){
                            subscriber.onNext(s);
                        }
                        subscriber.onCompleted();
                    }
                }).map(new Func1<String, TrolleyListModel>() {
                    @Override
                    public TrolleyListModel call(String s) {
                        // A malformed body makes fromJson throw, and the exception reaches
                        // onError, which shows its message.
                        TrolleyListModel trolleyListModel = new Gson().fromJson(s, TrolleyListModel.class);
                        return trolleyListModel;
                    }
                }).subscribe(new Subscriber<TrolleyListModel>() {
                    @Override
                    public void onCompleted() {
                        isLoading = false;
                        mRefreshLayout.setRefreshing(isLoading);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        mRefreshLayout.setRefreshing(isLoading);
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(TrolleyListModel trolleyListModel) {
                        isLoading = false;
                        mRefreshLayout.setRefreshing(isLoading);
                        if(trolleyListModel != null){
                            //购物车商品
                            List<TrolleyListModel.ResultBean> result = trolleyListModel.getResult();
                            if(result != null && result.size() > 0){
                                // Reversing before and after the append puts the new page ahead of
                                // the existing rows, in reverse order. For example, with [A,B] and
                                // new rows [C,D], reversing gives [B,A], appending gives
                                // [B,A,C,D], and the final reverse gives [D,C,A,B].
                                Collections.reverse(mResultBeen);
                                mResultBeen.addAll(result);
                                Collections.reverse(mResultBeen);
                                // Every row is bound again and posts its total, so the sum
                                // starts again from 0.
                                totalPrice = 0;
                                mShopTAdapter.updateTrolleyList(mResultBeen);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(String s) {
                // Clearing the flags and stepping the page back lets a later scroll, resume or
                // refresh retry the same page.
                currentPage--;
                isLoadMore = false;
                isLoading = false;
                mRefreshLayout.setRefreshing(isLoading);
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 推荐商品
     */
    private void requestRecomGoods() {
        mShopPresenter.requestRecommendGoods(this, "", new BaseCallback() {
            @Override
            public void onSuccess(String s) {
                // An empty or null body leaves the recommended section as it was.
                if(!"".equals(ToolsUtil.getNullString(s))){
                    RecomGoodModel recomGoodModel = new Gson().fromJson(s, RecomGoodModel.class);
                    if(recomGoodModel != null){
                        //商品信息
                        mShopTAdapter.updateRecomGoods(recomGoodModel.getResult());
                    }
                }
            }

            @Override
            public void onFail(String s) {
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the price events from reaching the views of a destroyed activity.
        if(!subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
    }
}
