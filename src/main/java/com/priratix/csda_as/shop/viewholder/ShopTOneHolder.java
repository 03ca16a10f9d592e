/*
 * Shows the cart block of ShopTAdapter. The constructor builds a nested vertical RecyclerView
 * backed by a TrolleyGoodsAdapter. setUpView either hands that adapter the outer adapter's
 * mTrolleyListModels list or shows the empty-cart alert instead.
 */
package com.priratix.csda_as.shop.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.music.model.RecycleViewDivider;
import com.priratix.csda_as.shop.adapter.ShopTAdapter;
import com.priratix.csda_as.shop.adapter.TrolleyGoodsAdapter;
import com.priratix.csda_as.shop.ibiz.ShopTOne;

@SuppressWarnings("ALL")
public class ShopTOneHolder extends BaseViewHolder<ShopTOne, ShopTAdapter> {

    private Context mContext;
    private TextView mTrolleyNullAlertTv;
    private RecyclerView mGoodsListRv;
    private TrolleyGoodsAdapter mAdapter;

    public ShopTOneHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mTrolleyNullAlertTv = (TextView) getView(R.id.trolley_null_alert_tv);
        mGoodsListRv = (RecyclerView) itemView.findViewById(R.id.goods_list_rv);
        // The divider is added once here; adding it in setUpView would stack another decoration on
        // each binding.
        mGoodsListRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, mContext.getResources().
                getColor(R.color.hintcolor)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mAdapter = new TrolleyGoodsAdapter(mContext);
        mGoodsListRv.setLayoutManager(layoutManager);
        mGoodsListRv.setAdapter(mAdapter);
    }

    @Override
    public void setUpView(ShopTOne model, int position, ShopTAdapter adapter) {
        // Both views are hidden first, then exactly one is shown: the list when mTrolleyListModels
        // has entries, the alert when it is null or empty.
        mTrolleyNullAlertTv.setVisibility(View.GONE);
        mGoodsListRv.setVisibility(View.GONE);
        if (adapter.mTrolleyListModels != null && adapter.mTrolleyListModels.size() > 0) {
            mGoodsListRv.setVisibility(View.VISIBLE);
            // The inner adapter created in the constructor is reused across bindings; only its
            // data is replaced.
            mAdapter.updateTrolleyList(adapter.mTrolleyListModels);
        } else {
            mTrolleyNullAlertTv.setVisibility(View.VISIBLE);
        }
    }
}
