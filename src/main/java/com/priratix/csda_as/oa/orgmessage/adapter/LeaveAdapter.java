/*
 * RecyclerView adapter for LeaveunHandleApply items, where every row has a checkbox. Holder
 * creation and row binding are delegated to ViewFactory, keyed by the enum given to the
 * constructor; this class only handles the checkbox. Check state lives in a map from item id to
 * CHECKED or UNCHECKE, written by the checkbox listener and by selectAllStatus, and read when rows
 * bind and by getAllChecked and deleteAllCheckData. objects starts null, so updateDate must run
 * before addDate, selectAllStatus, getAllChecked or deleteAllCheckData.
 */
package com.priratix.csda_as.oa.orgmessage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.priratix.csda_as.oa.orgmessage.model.LeaveunHandleApply;
import com.priratix.csda_as.oa.orgmessage.tool.ViewFactory;
import com.priratix.csda_as.oa.orgmessage.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LeaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<LeaveunHandleApply> objects;
    private Context mContext;
    /**
     * Check state survives view recycling because it is kept per item id rather than in the views;
     * updateDate and addDate give each new id an UNCHECKE entry so later lookups find a value.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private Enum type;

    public LeaveAdapter(Context mContext, Enum m) {
        this.mContext = mContext;
        this.type = m;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewFactory.CreateView(type, mContext, parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewFactory.onBindData(type, objects.get(position), holder);
        // Runs after the type-specific binding, so the checkbox handling is the same for every
        // holder type ViewFactory returns.
        InitCommonView((BaseViewHolder) holder, position);
    }

    public void InitCommonView(final BaseViewHolder holder, final int position) {
        // The listener is replaced before setChecked below; a recycled holder still carries the
        // listener from its previous row, which would otherwise write this row's state under the
        // old row's id.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                String statue=b ? ViewFactory.CHECKED : ViewFactory.UNCHECKE;
                map.put(objects.get(position).getId(), statue);
            }
        });
        // Restores the box from the map, so a reused view shows this item's state rather than its
        // previous row's.
        String statue = map.get(objects.get(position).getId());
        holder.checkBox.setChecked(statue.equals(ViewFactory.CHECKED) ? true : false);
    }

    @Override
    public int getItemCount() {
        return (objects != null && objects.size() > 0) ? objects.size() : 0;
    }

    public void updateDate(ArrayList<LeaveunHandleApply> objects) {
        if (objects != null) {
            // Keeps the caller's list by reference and marks every id unchecked; ids from an
            // earlier list stay in the map.
            this.objects = objects;
            for (int i = 0; i < objects.size(); i++) {
                map.put(objects.get(i).getId(), ViewFactory.UNCHECKE);
            }
            notifyDataSetChanged();
        }
    }

    public void addDate(ArrayList<LeaveunHandleApply> objects) {
        if (objects != null) {
            // Appends to the current list, so updateDate must have set one first.
            this.objects.addAll(objects);
            for (int i = 0; i < objects.size(); i++) {
                map.put(objects.get(i).getId(), ViewFactory.UNCHECKE);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps the list without adding map entries, so the new ids need entries from an earlier
     * updateDate or addDate.
     */
    public void updateListStatus(ArrayList<LeaveunHandleApply> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    public void selectAllStatus(boolean Selected) {
        for (int i = 0; i < objects.size(); i++) {
            if (Selected) {
                map.put(objects.get(i).getId(), ViewFactory.CHECKED);
            } else {
                map.put(objects.get(i).getId(), ViewFactory.UNCHECKE);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns checked ids in list order; an empty result means nothing is ticked.
     */
    public ArrayList<String> getAllChecked() {
        ArrayList<String> temp = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            if (map.get(objects.get(i).getId()).equals(ViewFactory.CHECKED)) {
                temp.add(objects.get(i).getId());
            }
        }
        return temp;
    }

    /**
     * Collects checked items first and removes them afterwards: with [A, B, C] and A, B checked,
     * removing by index inside the first loop would shift B to index 0 and skip it, while this
     * leaves [C].
     */
    public void deleteAllCheckData() {
        if (objects != null && objects.size() > 0) {
            ArrayList<LeaveunHandleApply> models = new ArrayList<>();
            for (int i = 0; i < objects.size(); i++) {
                if (map.get(objects.get(i).getId()).equals(ViewFactory.CHECKED)) {
                    map.remove(objects.get(i).getId());
                    models.add(objects.get(i));
                }
            }
            for (int i = 0; i < models.size(); i++) {
                objects.remove(models.get(i));
            }
            models.clear();
            notifyDataSetChanged();
        }
    }


}
