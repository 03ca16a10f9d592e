/*
 * RecyclerView adapter for leave items that have already been handled, with creation and binding
 * delegated to ViewFactory by the enum given to the constructor. It shares the holder type used
 * for pending items but hides the checkbox and keeps no selection state. objects starts null, so
 * updateDate must run before addDate appends anything.
 */
package com.priratix.csda_as.oa.orgmessage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.oa.orgmessage.model.LeaveunHandleApply;
import com.priratix.csda_as.oa.orgmessage.tool.ViewFactory;
import com.priratix.csda_as.oa.orgmessage.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class LeaveHandledAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<LeaveunHandleApply> objects;
    private Context mContext;
    private Enum type;

    public LeaveHandledAdapter(Context mContext, Enum m) {
        this.mContext = mContext;
        this.type = m;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewFactory.CreateView(type, mContext, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewFactory.onBindData(type, objects.get(position), holder);
        InitCommonView((BaseViewHolder) holder, position);
    }

    public void InitCommonView(final BaseViewHolder holder, final int position) {
        // Hiding the box leaves nothing to select, so no check state or listener is kept.
        holder.checkBox.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        // Reports zero rows until a list has been supplied.
        return (objects != null && objects.size() > 0) ? objects.size() : 0;
    }

    public void updateDate(ArrayList<LeaveunHandleApply> objects) {
        if (objects != null) {
            this.objects = objects;
            notifyDataSetChanged();
        }
    }

    public void addDate(ArrayList<LeaveunHandleApply> objects) {
        if (objects != null) {
            // Appends to the list set by updateDate; without one there is no list to extend.
            this.objects.addAll(objects);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike updateDate, accepts null, which makes getItemCount report zero.
     */
    public void updateListStatus(ArrayList<LeaveunHandleApply> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    public void deleteAllCheckData() {
        if (objects != null && objects.size() > 0) {
            // With no selection possible, every item counts as selected, so the whole list is
            // emptied.
            objects.clear();
            notifyDataSetChanged();
        }
    }


}
