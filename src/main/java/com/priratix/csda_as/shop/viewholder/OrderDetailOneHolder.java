/*
 * Shows the receiver name, phone and address of an order on its detail screen, and lets a tap on
 * the row open EditOrderAddressActivity. setUpView reads the address bean and order model from
 * OrderDetailAdapter, fills the text views and stores a Bundle. The click listener set in the
 * constructor forwards that Bundle, so the two share it as state.
 */
package com.priratix.csda_as.shop.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.shop.EditOrderAddressActivity;
import com.priratix.csda_as.shop.OrderDetailActivity;
import com.priratix.csda_as.shop.adapter.OrderDetailAdapter;
import com.priratix.csda_as.shop.ibiz.OrderDetailOne;

public class OrderDetailOneHolder extends BaseViewHolder<OrderDetailOne, OrderDetailAdapter> {

    private Context mContext;

    private RelativeLayout mAddressRl;
    private TextView mModifyAddTag, mReceiverTv, mContactTv, mAddressTv;

    /**
     * Stays null until setUpView runs with an address bean present, so until then taps on the row
     * are ignored.
     */
    private Bundle bundle;

    public OrderDetailOneHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();

        bindView();

        itemView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (bundle != null) {
                    Intent intent = new Intent(mContext, EditOrderAddressActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    private void bindView() {
        mAddressRl = (RelativeLayout) getView(R.id.have_address_fl);
        mModifyAddTag = (TextView) getView(R.id.modify_address_tag);
        mReceiverTv = (TextView) getView(R.id.receiver_tv);
        mContactTv = (TextView) getView(R.id.contact_tv);
        mAddressTv = (TextView) getView(R.id.address_tv);
    }

    @Override
    public void setUpView(OrderDetailOne model, int position, OrderDetailAdapter adapter) {

        if (adapter.mResultBeen != null) {
            // The cast assumes the holder's context is OrderDetailActivity; any other host would
            // throw ClassCastException. OrderOneHolder sends this same "type.od.order.detail"
            // value under its "order.type" extra.
            String type = ToolsUtil.getNullString(((OrderDetailActivity) mContext).type);
            //不等于空，并且不等于订单详情，显示修改标志
            if (!"".equals(type) && !"type.od.order.detail".equals(type)) {
                mModifyAddTag.setVisibility(View.VISIBLE);
            }

            mReceiverTv.setText(ToolsUtil.getNullString(adapter.mResultBeen.getReceiptName()));
            mContactTv.setText(ToolsUtil.getNullString(adapter.mResultBeen.getPhoneMain()));
            mAddressTv.setText(ToolsUtil.getNullString(adapter.mResultBeen.getAddress()));


            // Rebuilt on each bind so a recycled row forwards the current order's address bean and
            // id, not those from an earlier bind.
            bundle = new Bundle();
            bundle.putSerializable("address_bean", adapter.mResultBeen);
            // Reads mOrderDetailModel without a null check, so it must be set whenever mResultBeen
            // is.
            bundle.putString("goods.id", adapter.mOrderDetailModel.getId());
        }
    }
}
