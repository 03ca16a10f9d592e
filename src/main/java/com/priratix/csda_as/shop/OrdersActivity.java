/*
 * Shows the user's shop orders as a paged list that reloads page 1 on every resume and on
 * pull-to-refresh, and asks for the next page when the list is scrolled near its end.
 * requestOrderList sends the page in currentPage through ShopPresenter. Its callback either
 * replaces the shown orders (refresh set) or appends them, and the flags isLoading, isLoadMore and
 * refresh keep requests from overlapping and drop answers that a newer page-1 load has overtaken.
 * Orders without a receipt address are removed from each answer and passed to removeOrder2Dustbin.
 * udpateTypes then builds one row type per order before the adapter gets the orders, and a bus
 * subscription lets order status changes reach the adapter.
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
import com.priratix.csda_as.base.model.BaseActionById;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.music.model.RecycleViewDivider;
import com.priratix.csda_as.shop.adapter.OrderAdapter;
import com.priratix.csda_as.shop.ibiz.OrderOne;
import com.priratix.csda_as.shop.ibiz.OrderThree;
import com.priratix.csda_as.shop.ibiz.OrderTwo;
import com.priratix.csda_as.shop.model.OrderListModel;
import com.priratix.csda_as.shop.presenter.ShopPresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * description：订单界面
 */
public class OrdersActivity extends BaseTitleBarActivity {
    /**
     * Row types for the latest answer only. udpateTypes clears and refills this list on each
     * response, and it is passed to the adapter together with that response's orders.
     */
    private List<Visitable> mVisitables = new ArrayList<>();
    private OrderAdapter mOrderAdapter;
    private RecyclerView mGoodsOrdersRv;
    /**
     * Page used by the next requestOrderList call. Pages start at 1, load-more raises the number
     * by one, and a failed later page lowers it again.
     */
    private int currentPage = 1;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * isLoading keeps pull-to-refresh from starting a second request. isLoadMore does the same for
     * the scroll listener. onSuccess and onFail clear both, except that the answer to a load-more
     * request superseded by a reload of page 1 clears only isLoadMore.
     */
    private boolean isLoading;
    private boolean isLoadMore;
    private int count;
    /**
     * True when the next handled answer should replace the shown orders rather than be appended.
     * It is set before each page-1 load and cleared once an answer is handled.
     */
    private boolean refresh;
    /**
     * Bus subscription for order status changes, ended in onDestroy.
     */
    private Subscription subscribe;
    private ShopPresenter mShopPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShopPresenter = new ShopPresenter();
        bindView();


        // Each BaseActionById posted on the bus makes the adapter update the order with that id.
        // Errors from the bus are ignored.
        subscribe = RxBus.getInstance().mTObservable(BaseActionById.class)
                .subscribe(new Action1<BaseActionById>() {
                    @Override
                    public void call(BaseActionById orderStatusChangedModel) {
                        mOrderAdapter.updateOrderStatus(orderStatusChangedModel.getId());

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads page 1 and marks the answer to replace the list.
        // isLoading is set, so a pull during this load starts no second request.
        refresh = true;
        isLoading = true;
        currentPage = 1;
        requestOrderList();
    }

    private void bindView() {
        mGoodsOrdersRv = (RecyclerView) findViewById(R.id.goods_orders_rv);

        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mGoodsOrdersRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.gray_divider_ebebeb));
        mGoodsOrdersRv.setLayoutManager(manager);
        mOrderAdapter = new OrderAdapter(this);
        mGoodsOrdersRv.setAdapter(mOrderAdapter);
        mGoodsOrdersRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more starts when the last visible position is within the last two rows and
                // the list is scrolled downward. With 10 rows, positions 8 and 9 qualify (8 >= 10
                // - 2). isLoadMore blocks further pages until this one answers.
                int lastItem = manager.findLastVisibleItemPosition();
                int totalCount = manager.getItemCount();

                // 判断是否滚动到底部
                if (lastItem >= totalCount - 2 && dy > 0) {
                    if (!isLoadMore) {
                        isLoadMore = true;
                        currentPage++;
                        requestOrderList();
                    }
                }
            }
        });
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        mRefreshLayout.setColorSchemeResources(R.color.credits_color,R.color.credits_color);
        mRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a page-1 load is running starts nothing, but the flags below are
                // still set, so that load's answer replaces the list and stops the spinner.
                // Load-more never sets isLoading, so a pull during it does start a fresh page-1
                // request.
                if (!isLoading){
                    currentPage = 1;
                    requestOrderList();
                }

                refresh = true;
                isLoading = true;
            }
        });
        mRefreshLayout.setDistanceToTriggerSync(100);
        mRefreshLayout.setProgressViewEndTarget(false, 200);
    }

    private void requestOrderList() {
        // The requested page is kept for the callbacks. If a reload has meanwhile reset
        // currentPage to 1, then page > currentPage marks this answer as overtaken, and it only
        // clears isLoadMore.
        final int page = currentPage;
        mShopPresenter.requestOrderList(mContext, currentPage,"", new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                if (page > currentPage) {
                    isLoadMore = false;
                    return;
                }
                isLoading = false;
                isLoadMore = false;
                mRefreshLayout.setRefreshing(isLoading);
                // A null or empty body leaves the list as it was. Only the spinner and the
                // flags are reset.
                if ("".equals(ToolsUtil.getNullString(result))) {
                    refresh = false;
                }
                if (!"".equals(ToolsUtil.getNullString(result))) {
//                    接口返回
                    OrderListModel orderListModel = new Gson().fromJson(result, OrderListModel.class);
                    if (orderListModel != null) {
                        final List<OrderListModel.ResultBean> resultBeans = orderListModel.getResult();
                        if (resultBeans != null && resultBeans.size() > 0) {
                            // Orders whose receipt address is missing or blank are removed here
                            // and sent to removeOrder2Dustbin, whose result is ignored. i is
                            // stepped back so that the element which slid into slot i is checked
                            // next.
                            for (int i = 0;i < resultBeans.size();i++) {
                                OrderListModel.ResultBean resultBean = resultBeans.get(i);
                                if (resultBean.getReceiptAddress() == null || "".equals(ToolsUtil.getNullString(resultBean.getReceiptAddress().getAddress()))) {
                                    resultBeans.remove(i);
                                    i--;
                                    mShopPresenter.removeOrder2Dustbin(mContext, resultBean.getId(), new BaseCallback() {
                                        @Override
                                        public void onSuccess(String result) {

                                        }

                                        @Override
                                        public void onFail(String result) {

                                        }
                                    });
                                }
                                // This fires once, after the last remaining element has been
                                // checked, even if every order was removed. For [valid, no
                                // address], i = 1 removes the second order and drops to 0, and 0
                                // >= 1 - 1 passes with one order left. For a single order without
                                // an address, -1 >= 0 - 1 passes with an empty list.
                                if (i >= resultBeans.size() - 1) {

                                    if (refresh) {
                                        udpateTypes(resultBeans);
                                        mOrderAdapter.updateVisitables(mVisitables, resultBeans);
                                        refresh = false;
                                        isLoading = false;
                                    } else {
                                        udpateTypes(resultBeans);
                                        mOrderAdapter.addVisitables(mVisitables, resultBeans);
                                        isLoading = false;
                                    }
                                }

                            }
                            isLoading = false;
                            refresh = false;
                        } else {
                            // An empty page-1 answer clears the shown orders. An empty later page
                            // changes nothing, and currentPage stays raised.
                            if (refresh) {
                                List<OrderListModel.ResultBean> emptyList = new ArrayList<>();
                                udpateTypes(emptyList);
                                mOrderAdapter.updateVisitables(mVisitables, emptyList);
                            }
                            isLoading = false;
                            refresh = false;
                        }
                    } else {
                        isLoading = false;
                        refresh = false;
                    }
                }
            }

            @Override
            public void onFail(String result) {
                if (page > currentPage) {
                    isLoadMore = false;
                    return;
                }
                // A failed later page moves currentPage back, so the next scroll asks for the same
                // page again: if page 3 fails, currentPage returns to 2 and the next load-more
                // requests 3 once more.
                if (page > 1) {
                    currentPage--;
                }
                refresh = false;
                isLoadMore = false;
                isLoading = false;
                mRefreshLayout.setRefreshing(isLoading);
                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds mVisitables with one row type per order, in order. One item with commodity status
     * OFF_SAIL gives OrderThree, and one item with any other status gives OrderTwo. Several items
     * give OrderOne, and no items or a null item list give OrderThree. A single item that is null
     * or has no commodity info adds no entry.
     */
    private void udpateTypes(List<OrderListModel.ResultBean> list) {
        mVisitables.clear();
        for (int i = 0;i < list.size();i++) {
            OrderListModel.ResultBean resultBean = list.get(i);
            List<OrderListModel.ResultBean.ShoppingOrderItemBean> shoppingOrderItem = resultBean.getShoppingOrderItem();
            if (shoppingOrderItem != null) {
                if (shoppingOrderItem.size() == 1) {
                    OrderListModel.ResultBean.ShoppingOrderItemBean shoppingOrderItemBean = shoppingOrderItem
                            .get(0);
                    if (shoppingOrderItemBean != null) {
                        OrderListModel.ResultBean.ShoppingOrderItemBean.CommodityInfoBean commodityInfo = shoppingOrderItemBean.getCommodityInfo();
                        if (commodityInfo != null) {
                            if ("OFF_SAIL".equals(commodityInfo.getStatus())) {
                                mVisitables.add(new OrderThree());
                            } else {
                                mVisitables.add(new OrderTwo());
                            }
                        }
                    }
                } else if (shoppingOrderItem.size() > 1) {
                    mVisitables.add(new OrderOne());
                } else {
                    mVisitables.add(new OrderThree());
                }
            } else {
                mVisitables.add(new OrderThree());
            }
        }
    }

    @Override
    protected void initTitleBar() {
        mTitleBar.setTitle("订单");
        mTitleBar.setTitleColor(getResources().getColor(R.color.white));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_orders;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription so status events stop reaching the adapter of a destroyed
        // screen.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }
}
