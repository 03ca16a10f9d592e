/*
 * Binds one order row for OrderAdapter. setUpView picks the order at the given position from the
 * adapter's mResultBeen list and writes its id, a fixed detail type and its status into a Bundle
 * field. It then fills the row's labels, image and express panel, and colours the status label by
 * order status. The constructor's click listener opens OrderDetailActivity with whatever bundle
 * the latest binding stored. Unlike OrderThreeHolder, it sets each toggled view in both branches
 * and adds no goods.status entry.
 */
package com.priratix.csda_as.shop.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.shop.OrderDetailActivity;
import com.priratix.csda_as.shop.adapter.OrderAdapter;
import com.priratix.csda_as.shop.ibiz.OrderTwo;
import com.priratix.csda_as.shop.model.OrderListModel;

import java.util.List;

@SuppressWarnings("ALL")
public class OrderTwoHolder extends BaseViewHolder<OrderTwo, OrderAdapter> {

    private Context mContext;
    /**
     * Stays null until a binding passes the empty-list check; until then a tap on the row starts
     * nothing.
     */
    private Bundle bundle;

    private TextView mLoseCountTv, mTotalCountTv, mOrderStatusTv, mExpressNumTv, mExpressCompTv, mGoodsCountTv, mGoodsPriceTv, mGoodsNameTv;
    private ImageView mFirstIv;
    private RelativeLayout mExpressInfoLl;

    public OrderTwoHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Attached once per holder, but the bundle field is read when the click happens, so the
        // extras always match the latest binding that built a bundle.
        itemView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (bundle != null) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setUpView(OrderTwo model, int position, OrderAdapter adapter) {
        // When the adapter has no orders, the method returns before the bundle or any view is
        // touched, so the row keeps its earlier contents.
        if (adapter.mResultBeen == null || adapter.mResultBeen.size() <= 0) return;
        // The order comes from position in the adapter's list; the OrderTwo model passed in is not
        // used.
        OrderListModel.ResultBean bean = adapter.mResultBeen.get(position);
        bundle = new Bundle();
        bundle.putString("goods.id", bean.getId());
        bundle.putString("order.type", "type.od.order.detail");
        bundle.putString("order.status", ToolsUtil.getNullString(bean.getStatus()));
        mTotalCountTv = (TextView) getView(R.id.total_goods_count_tv);
        mLoseCountTv = (TextView) getView(R.id.lose_goods_count_tv);
        mOrderStatusTv = (TextView) getView(R.id.order_status_tv);
        mFirstIv = (ImageView) getView(R.id.goods_first_iv);
        mGoodsNameTv = (TextView) getView(R.id.goods_name_tv);
        mGoodsPriceTv = (TextView) getView(R.id.goods_price_tv);
        mExpressInfoLl = (RelativeLayout) getView(R.id.express_info_ll);
        mGoodsCountTv = (TextView) getView(R.id.goods_count_tv);
        mExpressCompTv = (TextView) getView(R.id.express_comp_tv);
        mExpressNumTv = (TextView) getView(R.id.express_number_tv);
        List<OrderListModel.ResultBean.ShoppingOrderItemBean> orderItems = bean.getShoppingOrderItem();
        // With no items nothing below runs, so the labels, visibility and status colour keep
        // whatever the row showed before.
        if (orderItems != null && orderItems.size() > 0) {
            int totalCount = 0;
            int loseCount = 0;
            // Every item's getAccount adds to totalCount, and OFF_SAIL items add to loseCount too.
            // For example, items of 3 and 2 with the first off sale give 5 and 3, shown as 共5件商品
            // and 3件商品已下架.
            for (int i = 0; i < orderItems.size(); i++) {
                OrderListModel.ResultBean.ShoppingOrderItemBean orderItem = orderItems.get(i);
                totalCount += orderItem.getAccount();
                OrderListModel.ResultBean.ShoppingOrderItemBean.CommodityInfoBean commodityBean = orderItem.getCommodityInfo();
                if (commodityBean != null) {
                    if ("OFF_SAIL".equals(commodityBean.getStatus())) {
                        loseCount += orderItem.getAccount();
                    }
                    // Each item with commodity info overwrites these views, so the row shows the
                    // name, price, quantity and thumbnail of the last such item.
                    mGoodsNameTv.setText(ToolsUtil.getNullString(commodityBean.getName()));
                    // The price goes through Double.valueOf, so 12 is shown as ￥ 12.0.
                    mGoodsPriceTv.setText("￥ " + Double.valueOf(commodityBean.getPrise()));
                    mGoodsCountTv.setText("x " + orderItem.getAccount());
                    HttpUtil.loadimage(commodityBean.getThumbnail(), mFirstIv, mContext, true);
                }
            }
            mTotalCountTv.setText("共" + totalCount + "件商品");
            // Visibility is set in both branches because a recycled row may still show the label
            // from an earlier order.
            if (loseCount != 0) {
                mLoseCountTv.setVisibility(View.VISIBLE);
                mLoseCountTv.setText(loseCount + "件商品已下架");
            } else {
                mLoseCountTv.setVisibility(View.GONE);
            }
            mOrderStatusTv.setText(ToolsUtil.getNullString(bean.getStatusValue()));
            OrderListModel.ResultBean.ExpressInfoBean expressInfoBean = bean.getExpressInfo();
            // The tracking number is read from the order and the company name from its express
            // info. Without express info the whole panel is hidden.
            if (expressInfoBean != null) {
                mExpressNumTv.setText("快递单号:" + ToolsUtil.getNullString(bean.getExpressNo()));
                mExpressCompTv.setText(ToolsUtil.getNullString(expressInfoBean.getName()));
                mExpressInfoLl.setVisibility(View.VISIBLE);
            } else {
                mExpressInfoLl.setVisibility(View.GONE);
            }
            // Each known status picks a colour: TO_PAY red, PAYED orange, TO_RECEIVE green, and
            // FINISHED and DELETE black. Any other status leaves the label's current colour, which
            // on a recycled row is the colour used for the order shown there before.
            if ("TO_PAY".equals(ToolsUtil.getNullString(bean.getStatus()))) {
                mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.red_e81a1a));
            } else if ("PAYED".equals(ToolsUtil.getNullString(bean.getStatus()))) {
                mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.orange_f47a39));
            } else if ("TO_RECEIVE".equals(ToolsUtil.getNullString(bean.getStatus()))) {
                mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.green_63b626));
            } else if ("FINISHED".equals(ToolsUtil.getNullString(bean.getStatus()))) {
                mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.black));
            } else if ("DELETE".equals(ToolsUtil.getNullString(bean.getStatus()))) {
                mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }
    }
}
