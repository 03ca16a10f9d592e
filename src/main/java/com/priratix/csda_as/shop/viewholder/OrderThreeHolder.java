/*
 * Binds one order row of OrderAdapter. setUpView takes the order at the given position from the
 * adapter's mResultBeen list, fills the row's labels, image and express panel from it, and stores
 * a Bundle in a field. The click listener set in the constructor reads that field when tapped and
 * opens OrderDetailActivity with it. The lost-count label and the express panel are hidden at the
 * start of each binding that passes the empty-list check, and are shown again only when the
 * order's data calls for them.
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
import com.priratix.csda_as.shop.ibiz.OrderThree;
import com.priratix.csda_as.shop.model.OrderListModel;

import java.util.List;

@SuppressWarnings("ALL")
public class OrderThreeHolder extends BaseViewHolder<OrderThree, OrderAdapter> {

    private Context mContext;
    /**
     * Built anew in setUpView and read on click. It stays null until a binding gets past the
     * empty-list check, so taps on such a row do nothing.
     */
    private Bundle bundle;
    private TextView mLoseCountTv, mTotalCountTv, mOrderStatusTv, mExpressNumTv, mExpressCompTv, mGoodsCountTv,
            mGoodsPriceTv, mGoodsNameTv;
    private ImageView mFirstIv;
    private RelativeLayout mExpressInfoLl;

    public OrderThreeHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // The listener is attached once, but it reads the bundle field at click time. It therefore
        // sends the extras of the most recent binding that built a bundle.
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
    public void setUpView(OrderThree model, int position, OrderAdapter adapter) {
        // With no orders loaded, the method returns before touching any view or the bundle, which
        // leaves whatever an earlier binding set.
        if (adapter.mResultBeen == null || adapter.mResultBeen.size() <= 0) return;
        // position indexes the adapter's order list directly; the model argument is not read.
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
        // Both views are reset to hidden here and shown again only further down, so a recycled row
        // does not carry them over from a previous order.
        mLoseCountTv.setVisibility(View.GONE);
        mExpressInfoLl.setVisibility(View.GONE);
        List<OrderListModel.ResultBean.ShoppingOrderItemBean> orderItems = bean.getShoppingOrderItem();
        if (orderItems != null && orderItems.size() > 0) {
            int totalCount = 0;
            int loseCount = 0;
            // Quantities from getAccount are summed over every item, and items whose commodity
            // status is OFF_SAIL also add to loseCount. For example, items of 2 and 1 with the
            // second off sale give totalCount 3 and loseCount 1.
            for (int i = 0; i < orderItems.size(); i++) {
                OrderListModel.ResultBean.ShoppingOrderItemBean orderItem = orderItems.get(i);
                totalCount += orderItem.getAccount();
                OrderListModel.ResultBean.ShoppingOrderItemBean.CommodityInfoBean commodityBean = orderItem.getCommodityInfo();
                if (commodityBean != null) {
                    // Each item with commodity info overwrites goods.status and the name, price,
                    // count and image views. The row and the bundle therefore end up with the last
                    // such item in the list.
                    bundle.putString("goods.status", ToolsUtil.getNullString(commodityBean.getStatus()));
                    if ("OFF_SAIL".equals(commodityBean.getStatus())) {
                        loseCount += orderItem.getAccount();
                    }
                    mGoodsNameTv.setText(ToolsUtil.getNullString(commodityBean.getName()));
                    // Double.valueOf yields a double, so a price of 12 shows as ￥ 12.0.
                    mGoodsPriceTv.setText("￥ " + Double.valueOf(commodityBean.getPrise()));
                    mGoodsCountTv.setText("x " + orderItem.getAccount());
                    HttpUtil.loadimage(commodityBean.getThumbnail(), mFirstIv, mContext, true);
                }
            }
            mTotalCountTv.setText("共" + totalCount + "件商品");
            if (loseCount != 0) {
                mLoseCountTv.setVisibility(View.VISIBLE);
                mLoseCountTv.setText(loseCount + "件商品已下架");
            }
            mOrderStatusTv.setText(ToolsUtil.getNullString(bean.getStatusValue()));
            OrderListModel.ResultBean.ExpressInfoBean expressInfoBean = bean.getExpressInfo();
            // The express panel is shown only when the order carries express info. The tracking
            // number comes from the order itself and the company name from the express info.
            if (expressInfoBean != null) {
                mExpressNumTv.setText("快递单号:" + ToolsUtil.getNullString(bean.getExpressNo()));
                mExpressCompTv.setText(ToolsUtil.getNullString(expressInfoBean.getName()));
                mExpressInfoLl.setVisibility(View.VISIBLE);
            }
        }
    }
}
