/*
 * Shows recommended goods as a two-column vertical grid inside one outer row. The grid is fed from
 * the static goodsList field of BaseRecomGoodsAdapter rather than from the model or position
 * passed in.
 */
package com.priratix.csda_as.shop.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.shop.adapter.GoodsListAdapter;
import com.priratix.csda_as.shop.biz.BaseRecomGoodsAdapter;
import com.priratix.csda_as.shop.ibiz.Two;

@SuppressWarnings("ALL")
public class TwoViewHolder extends BaseViewHolder<Two, BaseRecomGoodsAdapter> {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private GoodsListAdapter mGoodsListAdapter;

    public TwoViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recommend_textbook_rv);
        // The grid and its adapter are created once per holder; each binding only pushes new data
        // into them.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mGoodsListAdapter = new GoodsListAdapter(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mGoodsListAdapter);
    }

    @Override
    public void setUpView(Two model, int position, BaseRecomGoodsAdapter adapter) {
        // When goodsList is null the inner adapter keeps whatever it was last given.
        if (BaseRecomGoodsAdapter.goodsList != null) {
            mGoodsListAdapter.updateDatas(BaseRecomGoodsAdapter.goodsList);
        }
    }
}
