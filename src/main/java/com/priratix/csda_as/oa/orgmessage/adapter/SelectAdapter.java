/*
 * RecyclerView adapter for DynamicInfo items with a selection mode switched by isOpen. Holder
 * creation, binding and animation are delegated to ViewFactory, keyed by the enum given to the
 * constructor. Check state is kept in a map from item id to CHECKED or UNCHECKE. When the mode is
 * open, binding restores that state; when it is closed, binding clears it. updateListStatus and
 * selectAllStatus set the animation flag, and since nothing here clears it, every later bind also
 * runs SelectAnimation.
 */
package com.priratix.csda_as.oa.orgmessage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.priratix.csda_as.member.message.bean.DynamicInfo;
import com.priratix.csda_as.oa.orgmessage.tool.ViewFactory;
import com.priratix.csda_as.oa.orgmessage.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<DynamicInfo> objects;
    private Context mContext;
    private Map<String, String> map = new HashMap<String, String>();
    private Enum type;
    private boolean isOpen = false;
    private boolean animation = false;

    public SelectAdapter(Context mContext, Enum m) {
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
        if (animation) {
            SelectAnimation((BaseViewHolder) holder);
        }
    }

    public void InitCommonView(final BaseViewHolder holder, final int position) {
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String statue = b ? ViewFactory.CHECKED : ViewFactory.UNCHECKE;
                map.put(objects.get(position).getId(), statue);
            }
        });
        // Copies the adapter mode into the holder so that ViewFactory code working only from the
        // holder can see it.
        holder.isOpen = isOpen;
        // In open mode the stored state is shown; in closed mode each bound row is unticked and
        // its map entry reset, so closing discards the selections of rows as they bind.
        if (isOpen) {
            String statue = map.get(objects.get(position).getId());
            holder.checkBox.setChecked(statue.equals(ViewFactory.CHECKED) ? true : false);
        } else {
            holder.checkBox.setChecked(false);
            map.put(objects.get(position).getId(), ViewFactory.UNCHECKE);
        }
    }

    /**
     * Sets holder.isOpen to the inverse of the adapter mode, overwriting the value InitCommonView
     * just set; opening (isOpen true) gives the holder false. AnimationView then receives that
     * inverted value.
     */
    public void SelectAnimation(final BaseViewHolder viewHolder) {
        if (isOpen) {
            viewHolder.isOpen = false;
        } else {
            viewHolder.isOpen = true;
        }
        ViewFactory.AnimationView(type, viewHolder);

    }


    @Override
    public int getItemCount() {
        return (objects != null && objects.size() > 0) ? objects.size() : 0;
    }

    /**
     * Sets the mode together with the data and starts every id unchecked.
     */
    public void updateDate(ArrayList<DynamicInfo> objects, boolean isOpen) {
        if (objects != null) {
            this.objects = objects;
            for (int i = 0; i < objects.size(); i++) {
                map.put(objects.get(i).getId(), ViewFactory.UNCHECKE);
            }
            this.isOpen = isOpen;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the list set by updateDate and starts each new id unchecked.
     */
    public void addDate(ArrayList<DynamicInfo> objects) {
        if (objects != null) {
            this.objects.addAll(objects);
            for (int i = 0; i < objects.size(); i++) {
                map.put(objects.get(i).getId(), ViewFactory.UNCHECKE);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Changes the mode and turns animation on, so every row rebound afterwards animates.
     */
    public void updateListStatus(ArrayList<DynamicInfo> objects, boolean isOpen) {
        this.animation = true;
        this.objects = objects;
        this.isOpen = isOpen;
        notifyDataSetChanged();
    }

    /**
     * Forces open mode so binding restores the states written here; in closed mode InitCommonView
     * would reset them to unchecked.
     */
    public void selectAllStatus(boolean Selected) {
        this.animation = true;
        this.isOpen = true;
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
     * Checked items are gathered first and removed in a second loop, so removal does not shift
     * indices during the scan.
     */
    public void deleteAllCheckData() {
        if (objects != null && objects.size() > 0) {
            ArrayList<DynamicInfo> models = new ArrayList<>();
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

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Does not notify the list; the new mode only shows when rows are next bound.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

}
