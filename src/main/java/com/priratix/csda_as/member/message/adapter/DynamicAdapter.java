package com.priratix.csda_as.member.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.member.message.DynamicActivity;
import com.priratix.csda_as.member.message.bean.DynamicInfo;
import com.priratix.csda_as.member.message.holder.ItemHolder;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseAdapter {
    List<DynamicInfo> list_info = new ArrayList<>();
    Context context;
    public DynamicAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return list_info == null ? 0 : list_info.size();
    }

    @Override
    public DynamicInfo getItem(int i) {
        return list_info.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder holder;
        if (view == null) {
            holder = new ItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_message_row,null);
            holder.typeIv = (FrameLayout) view.findViewById(R.id.message_type_fl);
            holder.title = (TextView) view.findViewById(R.id.message_title_tv);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.coment = (TextView) view.findViewById(R.id.coment);
            holder.dot = (FrameLayout) view.findViewById(R.id.dot_red);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        DynamicInfo item = list_info.get(i);
        holder.typeIv.setBackgroundResource(R.mipmap.tabbar_dongtai);
        holder.title.setText("我的评论");
        holder.coment.setText(item.getContent());
        holder.time.setText(item.getMessageDate());
        if (item.getIfRead().equals("0"))
            holder.dot.setVisibility(View.VISIBLE);
        else
            holder.dot.setVisibility(View.INVISIBLE);
        return view;
    }

    public void addView(List<DynamicInfo> info){
        list_info.addAll(info);
        notifyDataSetChanged();
    }

    public void removeItem(int i){
        list_info.remove(i);
        notifyDataSetChanged();
        if (list_info.size() == 0)
            ((DynamicActivity)context).finish();
    }
}
