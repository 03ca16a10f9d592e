/*
 * Shows an order list whose rows are Visitable items. Each item's type(factory) returns a view
 * type that is also the layout resource to inflate. IOrderTypeFactory turns that type into a
 * BaseViewHolder, which binds itself through setUpView. Two lists are kept side by side:
 * mVisitables drives the rows, and mResultBeen holds the order models at matching indexes so a row
 * can be found by order id.
 */
package com.priratix.csda_as.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.baserecycle.biz.Visitable;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.shop.ibiz.IOrderTypeFactory;
import com.priratix.csda_as.shop.model.OrderListModel;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private List<Visitable> mVisitables = new ArrayList<>();
    /**
     * Public and index-aligned with mVisitables. updateOrderStatus removes from both lists at the
     * same index, so appends and replacements must keep the two in step.
     */
    public List<OrderListModel.ResultBean> mResultBeen = new ArrayList<>();
    private IOrderTypeFactory mIOrderTypeFactory;

    public OrderAdapter(Context context) {
        mContext = context;
        mIOrderTypeFactory = new IOrderTypeFactory();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType doubles as a layout resource id, so every value from getItemViewType must be a
        // layout that the factory knows.
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return mIOrderTypeFactory.createViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder gets the item, its position and this adapter, so it can reach adapter state
        // while binding.
        holder.setUpView(mVisitables.get(position), position, this);
    }

    /**
     * 更新订单状态
     */
    public void updateOrderStatus(String orderId) {
        // For each index whose order id matches orderId, the row is removed from both lists and a
        // removal is notified at that index. orderId must be non-null because equals is called on
        // it.
        for (int i = 0; i < mResultBeen.size(); i ++) {
            OrderListModel.ResultBean resultBean = mResultBeen.get(i);
            if (orderId.equals(ToolsUtil.getNullString(resultBean.getId()))) {
                mVisitables.remove(i);
                mResultBeen.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * A null datas leaves the current rows untouched. The view is notified only when orders is
     * also non-null; an empty page clears the rows.
     */
    public void updateVisitables(List<Visitable> datas, List<OrderListModel.ResultBean> orders) {
        if (datas != null) {
            mVisitables = datas;
            if (orders != null) {
                mResultBeen = orders;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends to both lists. The inserted range starts at the old size of mResultBeen and spans
     * orders.size() rows, so 10 existing orders plus 5 new ones notifies positions 10 to 14. The
     * view is notified only when orders is also non-empty.
     */
    public void addVisitables(List<Visitable> datas, List<OrderListModel.ResultBean> orders) {
        if (datas != null && datas.size() > 0) {
            mVisitables.addAll(datas);
            if (orders != null && orders.size() > 0) {
                int startPosition = mResultBeen.size();
                mResultBeen.addAll(orders);
                notifyItemRangeInserted(startPosition, orders.size());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mVisitables == null ? 0 : mVisitables.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The Visitable is asked for its own type using the factory, so each model picks its
        // layout.
        return mVisitables.get(position).type(mIOrderTypeFactory);
    }
}
