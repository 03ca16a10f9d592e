/*
 * Binds the no_address_fl frame of an order detail row so that tapping it opens
 * EditOrderAddressActivity. setUpView stores a Bundle holding the adapter's address bean and order
 * id, and the click listener attached in bindView forwards that Bundle as the intent's extras.
 */
package com.priratix.csda_as.shop.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.shop.EditOrderAddressActivity;
import com.priratix.csda_as.shop.adapter.OrderDetailAdapter;
import com.priratix.csda_as.shop.ibiz.OrderDetailThree;

public class OrderDetailThreeHolder extends BaseViewHolder<OrderDetailThree, OrderDetailAdapter> {


    private Context mContext;
    private FrameLayout mNoAddressFl;
    private Bundle bundle;

    public OrderDetailThreeHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();

        bindView();
    }

    @Override
    public void setUpView(OrderDetailThree model, int position, OrderDetailAdapter adapter) {
        // Built on every bind, even when mResultBeen is null, so the edit screen may receive a
        // null address bean; mOrderDetailModel must be non-null here.
        bundle = new Bundle();
        bundle.putSerializable("address_bean", adapter.mResultBeen);
        bundle.putString("goods.id", adapter.mOrderDetailModel.getId());
    }

    private void bindView() {
        mNoAddressFl = (FrameLayout) getView(R.id.no_address_fl);
        mNoAddressFl.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Ignores taps that arrive before the first bind.
                if (bundle != null) {
                    Intent intent = new Intent(mContext, EditOrderAddressActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }


}
