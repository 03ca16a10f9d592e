/*
 * Shows an order detail page as Visitable rows built through IOrderDetailTypeFactory, where each
 * view type doubles as the layout id. Holders get this adapter and can read its public mResultBeen
 * and mOrderDetailModel. updateOrderAddress redraws position 0 and updateOrderInfo redraws
 * position 1, so the list must hold the address row first and the info row second.
 */
package com.priratix.csda_as.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.base.baserecycle.biz.Visitable;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.shop.ibiz.IOrderDetailTypeFactory;
import com.priratix.csda_as.shop.model.OrderDetailModel;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<Visitable> mVisitables = new ArrayList<>();
    private Context mContext;
    private IOrderDetailTypeFactory mFactory;
    /**
     * Receipt address, set by updateOrderAddress or update; row 0 is redrawn when it changes.
     */
    public OrderDetailModel.ReceiptAddressBean mResultBeen;
    /**
     * Set by updateOrderInfo; row 1 is redrawn after it changes.
     */
    public OrderDetailModel mOrderDetailModel;

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater mLayoutInflater;

    public OrderDetailAdapter(Context context, List<Visitable> datas) {
        mContext = context;
        // The given list is kept by reference, not copied.
        mVisitables = datas;
        mLayoutInflater = LayoutInflater.from(mContext);
        mFactory = new IOrderDetailTypeFactory();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(viewType, parent, false);
        return mFactory.createViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setUpView(mVisitables.get(position), position, this);
    }

    @Override
    public int getItemCount() {
        // The constructor always sets mFactory, so this returns the list size. datas must not be
        // null, because size is read without a check.
        return mFactory == null ? 0: mVisitables.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mVisitables.get(position).type(mFactory);
    }

    /**
     * A null model is ignored; otherwise only row 1 is redrawn.
     */
    public void updateOrderInfo(OrderDetailModel datas) {
        if (datas != null) {
            mOrderDetailModel = datas;
            notifyItemChanged(1);
        }
    }

    public void updateOrderAddress(OrderDetailModel.ReceiptAddressBean datas) {
        if (datas != null) {
            mResultBeen = datas;
            notifyItemChanged(0);
        }
    }

    /**
     * Replaces both the rows and the address, then redraws everything. Unlike the other update
     * methods, null values are stored as given.
     */
    public void update(List<Visitable> datas, OrderDetailModel.ReceiptAddressBean shoppingOrderItemBeen) {
        mVisitables = datas;
        mResultBeen = shoppingOrderItemBeen;
        notifyDataSetChanged();
    }

}
