/*
 * Shows one shop order, either as a confirmation step before paying (an immediate purchase or a
 * cart checkout) or as the detail of an existing order, chosen by the "order.type" extra. onCreate
 * reads the extras, wires the action buttons that fit that type and status, then loads the order
 * through ShopPresenter, whose JSON reply fills the adapter rows, the address and the total. Two
 * RxBus subscriptions reload the order when refresh events arrive, and onDestroy cancels them. Pay
 * buttons create a payment order and open ShoppingPayActivity for a result, while the remove and
 * confirm-receipt actions post a BaseActionById event on RxBus.
 */
package com.priratix.csda_as.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.base.baserecycle.biz.BaseCallback;
import com.priratix.csda_as.base.baserecycle.biz.Visitable;
import com.priratix.csda_as.base.model.BaseActionById;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.shop.adapter.OrderDetailAdapter;
import com.priratix.csda_as.shop.ibiz.OrderDetailOne;
import com.priratix.csda_as.shop.ibiz.OrderDetailThree;
import com.priratix.csda_as.shop.ibiz.OrderDetailTwo;
import com.priratix.csda_as.shop.model.OrderDetailModel;
import com.priratix.csda_as.shop.model.PayOrderModel;
import com.priratix.csda_as.shop.model.RefreshDataModel;
import com.priratix.csda_as.shop.model.RefreshOrderModel;
import com.priratix.csda_as.shop.presenter.ShopPresenter;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.functions.Action1;

public class OrderDetailActivity extends BaseTitleBarActivity {

    /**
     * One of "type.od.ensure.order.immediate", "type.od.ensure.order.trolley" or
     * "type.od.order.detail"; it drives the title, the visible buttons and how the order is
     * loaded.
     */
    public String type;
    private List<Visitable> mVisitables = new ArrayList<>();
    /**
     * goodsId starts as the extra, and for immediate orders getOrder replaces it with the id the
     * server returns. currentGoodsId is the id of the loaded order detail and stays null until the
     * first successful load; every action button sends it.
     */
    private String goodsId, status, currentGoodsId, goodsStatus;
    private OrderDetailAdapter mAdapter;
    private TextView mTotalMoneyTv;
    private TextView mCloseBillTv;
    private RelativeLayout mCloseBillRl;
    private RecyclerView mRecyclerView;
    private ShopPresenter mPresenter;
    private Subscription subscribe;
    private Subscription subscribeR;
    /**
     * Set just before a reload triggered by an RxBus event, and cleared on every completion path
     * of getOrderDetail.
     */
    private boolean isRefreshAddress, isRefreshOrder;
    /**
     * The address of the last loaded order; null blocks the confirm-order pay button.
     */
    private OrderDetailModel.ReceiptAddressBean mAddressBean;
    private TextView mEnsureReceivedTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initDatas must run before bindView and getOrder, because both branch on type and status
        // and use the presenter it creates.
        super.onCreate(savedInstanceState);
        initDatas();
        bindView();
        getOrder();
        registerRefreshRxBus();
    }

    private void registerRefreshRxBus() {
        // Reloads using the goodsId field as it is when the event arrives, so for immediate orders
        // this is the id set by getOrder.
        subscribe = RxBus.getInstance().mTObservable(RefreshDataModel.class).subscribe(new Action1<RefreshDataModel>() {
            @Override
            public void call(RefreshDataModel refreshDataModel) {
                isRefreshAddress = true;
                getOrderDetail(goodsId);
            }
        }, new Action1<Throwable>() {
            // Errors on the event stream are ignored.
            @Override
            public void call(Throwable throwable) {

            }
        });
        subscribeR = RxBus.getInstance().mTObservable(RefreshOrderModel.class).subscribe(new Action1<RefreshOrderModel>() {
            @Override
            public void call(RefreshOrderModel refreshOrderModel) {
                isRefreshOrder = true;
                getOrderDetail(goodsId);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    private void initDatas() {
        mPresenter = new ShopPresenter();
        // With no extras every field stays null: no button is shown, initTitleBar is not called
        // and getOrder requests nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("order.type");
            goodsId = bundle.getString("goods.id");
            status = bundle.getString("order.status");
            goodsStatus = bundle.getString("goods.status");
            initTitleBar();
        }
    }

    private void bindView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.order_detail_rv);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new OrderDetailAdapter(mContext, mVisitables);
        mRecyclerView.setAdapter(mAdapter);
        mTotalMoneyTv = (TextView) findViewById(R.id.total_price_tv);
        mCloseBillTv = (TextView) findViewById(R.id.close_bill_tv);
        mCloseBillRl = (RelativeLayout) findViewById(R.id.close_bill_rl);
        // Both confirm-order types show the bottom bar whose button needs an address before
        // paying.
        if ("type.od.ensure.order.immediate".equals(type)
                || "type.od.ensure.order.trolley".equals(type)) {
            mCloseBillRl.setVisibility(View.VISIBLE);
            mCloseBillTv.setOnClickListener(mOnClickListener);
        } else if ("type.od.order.detail".equals(type)) {
            // An off-sale goods status overrides the order status, so only the remove button is
            // shown.
            if (goodsStatus != null && "OFF_SAIL".equals(goodsStatus)) {
                TextView mRemoveOrderTv = (TextView) findViewById(R.id.remove_order_tv);
                mRemoveOrderTv.setVisibility(View.VISIBLE);
                mRemoveOrderTv.setOnClickListener(remobeClickListener);
            } else {
                // Each status is checked on its own. TO_PAY shows pay plus delete, TO_RECEIVE
                // shows confirm receipt, FINISHED shows remove, and any other status shows no
                // button.
                if (status != null) {
                    if ("TO_PAY".equals(status)) {
                        mCloseBillRl.setVisibility(View.VISIBLE);
                        mCloseBillTv.setOnClickListener(payClickListener);
                        TextView mDeleteOrderTv = (TextView) findViewById(R.id.delete_ac_tv);
                        mDeleteOrderTv.setVisibility(View.VISIBLE);
                        mDeleteOrderTv.setOnClickListener(remobeClickListener);
                    }
                    if ("TO_RECEIVE".equals(status)) {
                        mEnsureReceivedTv = (TextView) findViewById(R.id.ensure_received_tv);
                        mEnsureReceivedTv.setVisibility(View.VISIBLE);
                        mEnsureReceivedTv.setOnClickListener(ensureReceivedListener);
                    }
                    if ("FINISHED".equals(status)) {
                        TextView mRemoveOrderTv = (TextView) findViewById(R.id.remove_order_tv);
                        mRemoveOrderTv.setVisibility(View.VISIBLE);
                        mRemoveOrderTv.setOnClickListener(remobeClickListener);
                    }
                }
            }
        }

    }

    @Override
    protected void initTitleBar() {
        if ("type.od.ensure.order.immediate".equals(type)
                || "type.od.ensure.order.trolley".equals(type)) {
            // Any other type leaves the title unset, but the title colour is applied either way.
            mTitleBar.setTitle(getResources().getString(R.string.ensure_order));
        } else if ("type.od.order.detail".equals(type)) {
            mTitleBar.setTitle(getResources().getString(R.string.order_detail));
        }

        mTitleBar.setTitleColor(getResources().getColor(R.color.white));
    }

    private View.OnClickListener mOnClickListener = new MultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            // Pay from the confirm-order screen needs a loaded address first, and a toast asks for
            // it when mAddressBean is null. Nothing happens while currentGoodsId is still null.
            if (mAddressBean == null) {
                Toast.makeText(mContext, "亲！请先填写收货地址", Toast.LENGTH_SHORT).show();
            } else if (currentGoodsId != null) {
                mPresenter.createdPayOrder(mContext, currentGoodsId, new BaseCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Only a non-empty reply is parsed into a PayOrderModel, and a failed
                        // request gives no feedback.
                        if (!"".equals(ToolsUtil.getNullString(data))) {
                            PayOrderModel mModel = new Gson().fromJson(data, PayOrderModel.class);
                            if (mModel != null) {
                                enrollPay(mModel);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
            }

        }
    };

    /**
     * Used for TO_PAY orders. Unlike the confirm-order button, it does not check the address.
     */
    private View.OnClickListener payClickListener = new MultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            if (currentGoodsId != null) {
                mPresenter.createdPayOrder(mContext, currentGoodsId, new BaseCallback() {
                    @Override
                    public void onSuccess(String data) {
                        if (!"".equals(ToolsUtil.getNullString(data))) {
                            PayOrderModel mModel = new Gson().fromJson(data, PayOrderModel.class);
                            if (mModel != null) {
                                enrollPay(mModel);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
            }
        }
    };

    private View.OnClickListener remobeClickListener = new MultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            removeOrder(currentGoodsId);
        }
    };
    /**
     * On success the same button becomes a delete-order button driven by remobeClickListener, and
     * the change is announced on RxBus. The toast is shown even if the button field is null.
     */
    private View.OnClickListener ensureReceivedListener = new MultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            mPresenter.ensureReceivedGoods(mContext, currentGoodsId, new BaseCallback() {
                @Override
                public void onSuccess(String data) {
                    if (mEnsureReceivedTv != null) {
                        mEnsureReceivedTv.setText("删除订单");
                        mEnsureReceivedTv.setOnClickListener(remobeClickListener);
                        RxBus.getInstance().post(new BaseActionById(currentGoodsId));
                    }
                    Toast.makeText(mContext, "已收货", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    };

    private void enrollPay(PayOrderModel payOrderModel) {
        Intent intent = new Intent(mContext, ShoppingPayActivity.class);
        Bundle bundle = new Bundle();
        // The amount is turned into text by string concatenation; "MALL_PURCHASE" is sent as the
        // fixed value of "public".
        bundle.putString("amount", payOrderModel.getAmount() + "");
        bundle.putString("id", ToolsUtil.getNullString(payOrderModel.getId()));
        bundle.putString("public", "MALL_PURCHASE");
        intent.putExtras(bundle);
        // For a result, so a paid order comes back to onActivityResult.
        startActivityForResult(intent, 0);
    }

    /**
     * On success it shows a toast, posts a BaseActionById with currentGoodsId (which is also what
     * every caller passes as id) and closes this screen.
     */
    private void removeOrder(String id) {
        mPresenter.removeOrder2Dustbin(mContext, id, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(mContext, "已成功删除订单！", Toast.LENGTH_SHORT).show();
                RxBus.getInstance().post(new BaseActionById(currentGoodsId));
                finish();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void getOrder() {
        // An immediate purchase first asks the server to create the order from the goods id; the
        // returned string becomes the new goodsId and is loaded only if it is non-empty. The other
        // two types load goodsId directly.
        if ("type.od.ensure.order.immediate".equals(type)) {
            mPresenter.requestEnsureOrder(mContext, goodsId, new BaseCallback() {
                @Override
                public void onSuccess(String data) {
                    goodsId = ToolsUtil.getNullString(data);
                    if (!"".equals(goodsId)) {
                        getOrderDetail(goodsId);
                    }
                }

                @Override
                public void onFail(String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else if ("type.od.order.detail".equals(type)
                || "type.od.ensure.order.trolley".equals(type)) {
            getOrderDetail(goodsId);
        }
    }

    /**
     * The parameter shadows the field of the same name.
     */
    private void getOrderDetail(String goodsId) {
        mPresenter.requestGetOrder(mContext, goodsId, new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                // An empty reply skips all UI updates, while a null parse result returns early;
                // both paths clear the refresh flags.
                if (!"".equals(ToolsUtil.getNullString(data))) {
                    OrderDetailModel mOrderDetailModel = new Gson().fromJson(data, OrderDetailModel.class);
                    if (mOrderDetailModel == null) {
                        isRefreshAddress = false;
                        isRefreshOrder = false;
                        return;
                    }
                    currentGoodsId = mOrderDetailModel.getId();
                    mAddressBean = mOrderDetailModel.getReceiptAddress();
                    // The detail view always rebuilds the rows as OrderDetailOne then
                    // OrderDetailTwo.
                    if ("type.od.order.detail".equals(type)) {
                        mVisitables.clear();
                        mVisitables.add(new OrderDetailOne());
                        mVisitables.add(new OrderDetailTwo());
                        mAdapter.update(mVisitables, mAddressBean);
                    } else {
                        // On the confirm-order screens, an address with non-empty text gives rows
                        // One and Two whatever isRefreshAddress holds. Without one, rows Three and
                        // Two are built, except on a reload triggered by RefreshOrderModel, which
                        // keeps the current rows and only refreshes the order info below.
                        if (mAddressBean != null && !"".equals(ToolsUtil.getNullString(mAddressBean.getAddress()))) {
                            if (isRefreshAddress) {
                                mVisitables.clear();
                                mVisitables.add(new OrderDetailOne());
                                mVisitables.add(new OrderDetailTwo());
                                mAdapter.update(mVisitables, mAddressBean);
                            } else {
                                mVisitables.clear();
                                mVisitables.add(new OrderDetailOne());
                                mVisitables.add(new OrderDetailTwo());
                                mAdapter.update(mVisitables, mAddressBean);
                            }

                        } else {
                            if (!isRefreshOrder) {
                                mVisitables.clear();
                                mVisitables.add(new OrderDetailThree());
                                mVisitables.add(new OrderDetailTwo());
                                mAdapter.update(mVisitables, mAddressBean);
                            }

                        }
                    }
                    // The order info and total are refreshed on every parsed reply, even when the
                    // rows were not rebuilt.
                    mAdapter.updateOrderInfo(mOrderDetailModel);
                    // The US symbols keep the decimal point a dot so Double.valueOf can parse it.
                    // For example, 12.5 formats to "12.50", which reads back as 12.5 and is shown
                    // as "12.5", and 0.5 formats to ".50", which is shown as "0.5".
                    DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                    mTotalMoneyTv.setText(Double.valueOf(df.format(mOrderDetailModel.getTotalAmount())) + "");
                }
                // Cleared after both a successful and an empty reply, so only the reload that set
                // a flag sees it.
                isRefreshAddress = false;
                isRefreshOrder = false;
            }

            @Override
            public void onFail(String msg) {
                isRefreshAddress = false;
                isRefreshOrder = false;
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted. Only RESULT_OK closes this screen, passing result code 8
        // to the caller with an intent that names OrdersActivity.
        Log.e("onActivityResult", "从支付成功页返回");
        if (resultCode == RESULT_OK) {
            Log.e("onActivityResult", "result——ok");
            Intent intent = new Intent(this, OrdersActivity.class);
            setResult(8, intent);
            finish();// 此句代码，会结束本Activity，销毁资源
        }
    }

    @Override
    protected int getContentView() {
        // The base activity inflates this layout, so every view looked up in bindView comes from
        // it.
        return R.layout.activity_order_detail;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both RxBus subscriptions are cancelled here, so events after destruction no longer
        // trigger reloads.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (!subscribeR.isUnsubscribed()) {
            subscribeR.unsubscribe();
        }

    }
}
