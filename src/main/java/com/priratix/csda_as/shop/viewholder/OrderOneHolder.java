/*
 * Binds one row of the order list from the ResultBean at this row's position in OrderAdapter's
 * mResultBeen. It counts items and off-shelf items, loads up to three item thumbnails, shows
 * either the off-shelf count or the status text, toggles the express row and colors the status.
 * setUpView also stores a Bundle with the order id, the fixed "type.od.order.detail" type and the
 * status. The row click listener from the constructor forwards that Bundle to OrderDetailActivity,
 * so nothing opens until a bind has stored it.
 */
package com.priratix.csda_as.shop.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.shop.OrderDetailActivity;
import com.priratix.csda_as.shop.adapter.OrderAdapter;
import com.priratix.csda_as.shop.ibiz.OrderOne;
import com.priratix.csda_as.shop.model.OrderListModel;

import java.util.List;

public class OrderOneHolder extends BaseViewHolder<OrderOne, OrderAdapter> {

    private Context mContext;

    private TextView mTotalCountTv, mLoseCountTv, mOrderStatusTv, mExpressCompTv, mExpressNumTv;
    private ImageView mFirstIv, mSecondIv, mThirdIv;
    private RelativeLayout mExpressInfoLl;

    /**
     * Shared between setUpView and the click listener; it is null until a bind runs with a
     * non-empty order list.
     */
    private Bundle bundle;

    public OrderOneHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();


        itemView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (bundle != null) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public void setUpView(OrderOne model, int position, OrderAdapter adapter) {

        if (adapter.mResultBeen != null && adapter.mResultBeen.size() > 0) {
            // position must be a valid index into mResultBeen, otherwise get throws
            // IndexOutOfBoundsException.
            OrderListModel.ResultBean resultBean = adapter.mResultBeen.get(position);

            bundle = new Bundle();
            bundle.putString("goods.id", resultBean.getId());
            // This is the same string that the detail holders compare with OrderDetailActivity's
            // type.
            bundle.putString("order.type", "type.od.order.detail");
            bundle.putString("order.status", ToolsUtil.getNullString(resultBean.getStatus()));

            mTotalCountTv = (TextView) getView(R.id.total_goods_count_tv);
            mLoseCountTv = (TextView) getView(R.id.lose_goods_count_tv);
            mOrderStatusTv = (TextView) getView(R.id.order_status_tv);

            mFirstIv = (ImageView) getView(R.id.goods_first_iv);
            mExpressInfoLl = (RelativeLayout) getView(R.id.express_info_ll);
            mSecondIv = (ImageView) getView(R.id.goods_second_iv);
            mThirdIv = (ImageView) getView(R.id.goods_third_iv);

            mExpressCompTv = (TextView) getView(R.id.express_comp_tv);
            mExpressNumTv = (TextView) getView(R.id.express_number_tv);

            List<OrderListModel.ResultBean.ShoppingOrderItemBean> shoppingOrderItem =
                    resultBean.getShoppingOrderItem();

            // A recycled row may still hold the thumbnails, or their loads, of the order before.
            for (ImageView thumbnail : new ImageView[]{mFirstIv, mSecondIv, mThirdIv}) {
                Glide.with(mContext).clear(thumbnail);
                thumbnail.setImageDrawable(null);
            }

            // With a null or empty item list, none of the counts, texts, visibilities or colors
            // below are touched.
            if (shoppingOrderItem != null && shoppingOrderItem.size() > 0) {

                int total = 0;
                int lose = 0;
                for (int i = 0; i < shoppingOrderItem.size(); i++) {
                    OrderListModel.ResultBean.ShoppingOrderItemBean shoppingOrderItemBean = shoppingOrderItem.get(i);
                    // Summed into the total shown as 共N件商品; a null entry in the list would throw
                    // here.
                    total += shoppingOrderItemBean.getAccount();

                    OrderListModel.ResultBean.ShoppingOrderItemBean.CommodityInfoBean commodityInfo =
                            shoppingOrderItemBean.getCommodityInfo();

                    if (commodityInfo != null) {
                        // Items whose commodity status is OFF_SAIL also add their account to lose.
                        // For example, with accounts 2 (OFF_SAIL) and 3, total is 5 and lose is 2,
                        // so the row reads 共5件商品 and 2件商品已下架.
                        if ("OFF_SAIL".equals(commodityInfo.getStatus())) {
                            lose += shoppingOrderItemBean.getAccount();
                        }

                        // The slot follows the item's index, not a count of loaded images, so an
                        // item without commodity info leaves its slot empty, and items after the
                        // third get no thumbnail.
                        if (i == 0) {
                            HttpUtil.loadimage(commodityInfo.getThumbnail(), mFirstIv, mContext, true);
                        } else if (i == 1) {
                            HttpUtil.loadimage(commodityInfo.getThumbnail(), mSecondIv, mContext, true);
                        } else if (i == 2) {
                            HttpUtil.loadimage(commodityInfo.getThumbnail(), mThirdIv, mContext, true);
                        }
                    }
                }

                mTotalCountTv.setText("共" + total + "件商品");

                // An off-shelf count replaces the status text; the status is still set below even
                // while it is hidden.
                if (lose != 0) {
                    mLoseCountTv.setVisibility(View.VISIBLE);
                    mOrderStatusTv.setVisibility(View.GONE);

                    mLoseCountTv.setText(lose + "件商品已下架");
                } else {
                    mLoseCountTv.setVisibility(View.GONE);
                    mOrderStatusTv.setVisibility(View.VISIBLE);
                }
                mOrderStatusTv.setText(ToolsUtil.getNullString(resultBean.getStatusValue()));

                OrderListModel.ResultBean.ExpressInfoBean expressInfo = resultBean.getExpressInfo();
                // The express row is shown only when express info is present.
                if (expressInfo != null) {

                    // The number is read from the order itself and the company from its express
                    // info.
                    mExpressNumTv.setText("快递单号:" + ToolsUtil.getNullString(resultBean.getExpressNo()));
                    mExpressCompTv.setText(ToolsUtil.getNullString(expressInfo.getName()));
                    mExpressInfoLl.setVisibility(View.VISIBLE);
                } else {
                    mExpressInfoLl.setVisibility(View.GONE);
                }

                // TO_PAY is red. Of the other statuses, only PAYED, TO_RECEIVE, FINISHED and
                // DELETE set a color, and any other value keeps the color the view already had.
                if (!("TO_PAY".equals(ToolsUtil.getNullString(resultBean.getStatus())))) {
                    if ("PAYED".equals(ToolsUtil.getNullString(resultBean.getStatus()))) {
                        mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.orange_f47a39));
                    }
                    if ("TO_RECEIVE".equals(ToolsUtil.getNullString(resultBean.getStatus()))) {
                        mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.green_63b626));
                    }
                    if ("FINISHED".equals(ToolsUtil.getNullString(resultBean.getStatus()))) {
                        mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                    if ("DELETE".equals(ToolsUtil.getNullString(resultBean.getStatus()))) {
                        mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                } else {
                    mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.red_e81a1a));
                }
            }
        }
    }
}
