/*
 * Shows a nested vertical list of goods types inside one row of the shop list. The constructor
 * builds the inner RecyclerView and its GoodsTypeAdapter once per holder, and each bind passes the
 * outer ShopAdapter's mGoodsTypesModels list to that inner adapter.
 */
package com.priratix.csda_as.shop.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.shop.adapter.GoodsTypeAdapter;
import com.priratix.csda_as.shop.adapter.ShopAdapter;
import com.priratix.csda_as.shop.ibiz.One;

public class OneViewHolder extends BaseViewHolder<One, ShopAdapter> {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private GoodsTypeAdapter mGoodsTypeAdapter;

    public OneViewHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();

        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.goods_types_rv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Created once here and reused across binds, so setUpView only has to push new data into
        // it.
        mGoodsTypeAdapter = new GoodsTypeAdapter(mContext);
        mRecyclerView.setAdapter(mGoodsTypeAdapter);
    }

    @Override
    public void setUpView(One model, int position, ShopAdapter adapter) {

        // A null or empty list skips the update, leaving the inner list with whatever it last
        // received.
        if (adapter.mGoodsTypesModels != null && adapter.mGoodsTypesModels.size() > 0) {
            mGoodsTypeAdapter.updateGoodsTypes(adapter.mGoodsTypesModels);
        }
    }
}
