/*
 * Fills the goods section of an order detail screen from OrderDetailAdapter's mOrderDetailModel.
 * It shows a nested list of order items, the total piece count, the order time, the item amount
 * and carriage with a 元 suffix, and the express company and number when express info exists. All
 * views are looked up inside setUpView rather than the constructor, and nothing happens when the
 * model is null. The status text and color appear only when the hosting OrderDetailActivity's type
 * is the order-detail value, and getStatusText maps status codes to their Chinese labels.
 */
package com.priratix.csda_as.shop.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.StringUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.music.model.RecycleViewDivider;
import com.priratix.csda_as.shop.OrderDetailActivity;
import com.priratix.csda_as.shop.adapter.OrderDetailAdapter;
import com.priratix.csda_as.shop.adapter.OrderGoodsAdapter;
import com.priratix.csda_as.shop.ibiz.OrderDetailTwo;
import com.priratix.csda_as.shop.model.OrderDetailModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailTwoHolder extends BaseViewHolder<OrderDetailTwo, OrderDetailAdapter> {

    private RecyclerView mGoodsListRv;
    private Context mContext;

    private OrderGoodsAdapter mAdapter;
    private OrderDetailModel sOrderDetailModel;
    private List<OrderDetailModel.ShoppingOrderItemBean> mInfoBeen = new ArrayList<>();
    private int total;

    public OrderDetailTwoHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();
    }


    @Override
    public void setUpView(OrderDetailTwo model, int position, OrderDetailAdapter adapter) {

        if (adapter.mOrderDetailModel != null) {
            sOrderDetailModel = adapter.mOrderDetailModel;


            mGoodsListRv = (RecyclerView) getView(R.id.goods_list_rv);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL, false);
            // mAdapter is null only before the first bind, so the divider decoration is added
            // once; without this guard each rebind would stack another divider on the same
            // RecyclerView.
            if (mAdapter == null) {
                mGoodsListRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1,
                        mContext.getResources().getColor(R.color.oa_ps_color)));
            }
            mGoodsListRv.setLayoutManager(linearLayoutManager);
            // A fresh OrderGoodsAdapter replaces the previous one on each bind, so rows from an
            // earlier order are not carried over.
            mAdapter = new OrderGoodsAdapter(mContext);
            mGoodsListRv.setAdapter(mAdapter);

            mInfoBeen = sOrderDetailModel.getShoppingOrderItem();
            mAdapter.updateOrderGoods(mInfoBeen);

            TextView mGoodsCount = (TextView) getView(R.id.goods_count_tv);
            TextView mGoodsStatus = (TextView) getView(R.id.goods_status_tv);
            TextView mExpressFareTv = (TextView) getView(R.id.goods_fare_tv);
            TextView mTotalPriceTv = (TextView) getView(R.id.goods_total_price_tv);
            TextView mOrderTimeTv = (TextView) getView(R.id.order_time_tv);
            TextView mExpressCompanyTv = (TextView) getView(R.id.express_company_tv);
            TextView mExpressNumberTv = (TextView) getView(R.id.express_number_tv);

            // Same cast as in OrderDetailOneHolder: this holder must live inside
            // OrderDetailActivity.
            String type = ToolsUtil.getNullString(((OrderDetailActivity) mContext).type);

            LinearLayout mExpressInfoLl = (LinearLayout) getView(R.id.express_info_fl);

            // The status label is shown only on the plain order-detail screen; for other type
            // values its visibility is left unchanged.
            if (!"".equals(type) && "type.od.order.detail".equals(type)) {
                mGoodsStatus.setText(getStatusText(ToolsUtil.getNullString(sOrderDetailModel.getStatus())));
                // Colors by status: PAYED orange, TO_RECEIVE green, FINISHED and DELETE black,
                // TO_PAY red; any other value keeps the current color.
                if ("PAYED".equals(ToolsUtil.getNullString(sOrderDetailModel.getStatus()))) {
                    mGoodsStatus.setTextColor(mContext.getResources().getColor(R.color.orange_f47a39));
                }
                if ("TO_RECEIVE".equals(ToolsUtil.getNullString(sOrderDetailModel.getStatus()))) {
                    mGoodsStatus.setTextColor(mContext.getResources().getColor(R.color.green_63b626));
                }
                if ("FINISHED".equals(ToolsUtil.getNullString(sOrderDetailModel.getStatus()))) {
                    mGoodsStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                }
                if ("DELETE".equals(ToolsUtil.getNullString(sOrderDetailModel.getStatus()))) {
                    mGoodsStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                }
                if ("TO_PAY".equals(ToolsUtil.getNullString(sOrderDetailModel.getStatus()))) {
                    mGoodsStatus.setTextColor(mContext.getResources().getColor(R.color.red_e81a1a));
                }
                mGoodsStatus.setVisibility(View.VISIBLE);
            }

            total = 0;
            // Sums getAccount over the items and skips null entries. For example, accounts 1 and 2
            // plus a null item give a total of 3 and the text 共3件商品. A null item list would throw
            // here.
            for (int i = 0; i < sOrderDetailModel.getShoppingOrderItem().size(); i++) {
                OrderDetailModel.ShoppingOrderItemBean shoppingOrderItemBean = sOrderDetailModel.getShoppingOrderItem().get(i);
                if (shoppingOrderItemBean != null) {
                    total += shoppingOrderItemBean.getAccount();
                }
            }
            mGoodsCount.setText("共" + total + "件商品");

            mOrderTimeTv.setText(ToolsUtil.getNullString(sOrderDetailModel.getOrderTime()));

            // Locale.US fixes the decimal separator to a dot, so the Double.valueOf calls below
            // can parse the formatted text; a comma separator would make them throw
            // NumberFormatException.
            DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

            // Formatting to two decimals and parsing back rounds the value and drops a trailing
            // zero. For example, 12.5 becomes "12.50", then 12.5, giving "12.5元"; 3.456 ends as
            // "3.46元"; and 0.5 formats as ".50" and ends as "0.5元".
            String totalPrice = Double.valueOf(df.format(sOrderDetailModel.getItemAmount())) + "元";
            // The start and end indexes select only the final 元 character.
            SpannableString spannableString = StringUtil.updateForeColor(mContext, totalPrice,
                    R.color.match_normal_tv, totalPrice.length() - 1, totalPrice.length(), 17);
            mTotalPriceTv.setText(spannableString);

            String expressFare = Double.valueOf(df.format(sOrderDetailModel.getCarriage())) + "元";
            SpannableString strResult = StringUtil.updateForeColor(mContext, expressFare, R.color.match_normal_tv,
                    expressFare.length() - 1, expressFare.length(), 17);
            mExpressFareTv.setText(strResult);


            // This is the only place the express block is made visible; the company comes from the
            // express info and the number from the order model itself.
            if (sOrderDetailModel.getExpressInfo() != null) {

                mExpressInfoLl.setVisibility(View.VISIBLE);

                mExpressCompanyTv.setText(ToolsUtil.getNullString(sOrderDetailModel.getExpressInfo().getName()));
                mExpressNumberTv.setText(ToolsUtil.getNullString(sOrderDetailModel.getExpressNo()));
            }
        }

    }

    /**
     * Returns an empty string for any status not listed.
     */
    private String getStatusText(String status) {
        String result = "";

        switch (status) {
            case "TO_PAY":
                result = "待支付";
                break;
            case "PAYED":
                result = "已支付";
                break;
            case "TO_RECEIVE":
                result = "待收货";
                break;
            case "FINISHED":
                result = "已收货";
                break;
            case "DELETE":
                result = "已删除";
                break;
        }
        return result;
    }
}
