/*
 * Lists goods in rows inflated from item_suggest_goods, whatever the view type. Each bind fills
 * the image, name and points from the model at that position and styles the action label by prize
 * type. Taps go to the listener given to setItemOnclick. The list starts empty and is replaced as
 * a whole by updateData.
 */
package com.priratix.csda_as.shieldabout.danceshield.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.shieldabout.danceshield.Viewholder.itemViewHolder;
import com.priratix.csda_as.shieldabout.danceshield.model.Goods_Model;
import com.priratix.csda_as.shieldabout.danceshield.model.constant;

import java.util.ArrayList;

public class GooditemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<Goods_Model> models;
    private ItemonclickListener listener;

    public GooditemAdapter(Context mContext) {
        this.mContext = mContext;
        this.models = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_suggest_goods, parent, false);
        RecyclerView.ViewHolder holder = new itemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The click handler sits on the thumbnail's parent, so the whole area around the image
        // responds. It is replaced on every bind with one that captures that bind's position.
        itemViewHolder viewHolder = (itemViewHolder) holder;
        ((ViewGroup) viewHolder.goods_thumb_iv.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(models.get(position));
            }
        });
        HttpUtil.loadimage(models.get(position).getTitlePic(), viewHolder.goods_thumb_iv, mContext, false);
        viewHolder.goods_name_iv.setText(ToolsUtil.getNullString(models.get(position).getPrizeName()));
        // Concatenating with an empty string turns the points value into text, so a value of 120
        // shows as 120.
        viewHolder.shield_count_tv.setText(ToolsUtil.getNullString(models.get(position).getUsePoints() + ""));

        // Only GOODSTYPE1 gets the gold exchange label. Any other prize type, GOODSTYPE2 included,
        // falls through to the red lottery style.
        if (models.get(position).getPrizeType().equals(constant.GOODSTYPE1)) {
            viewHolder.cash_action_tv.setText("兑换");
            viewHolder.cash_action_tv.setBackgroundResource(R.drawable.roundcorner_gold);
        } else {
            viewHolder.cash_action_tv.setText("抽奖");
            viewHolder.cash_action_tv.setBackgroundResource(R.drawable.roundcorner_red);
        }
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the given list itself is kept as
     * the backing data and the whole view is redrawn.
     */
    public void updateData(ArrayList<Goods_Model> models) {
        if (models != null) {
            this.models = models;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return models != null && models.size() > 0 ? models.size() : 0;
    }

    public interface ItemonclickListener {
        public void click(Object object);
    }

    public void setItemOnclick(ItemonclickListener listener) {
        this.listener = listener;
    }
}
