package com.priratix.csda_as.member.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.member.message.bean.NoticeInfo;
import com.priratix.csda_as.member.message.holder.ItemHolder;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {
    ArrayList<NoticeInfo> list_info = new ArrayList<>();
    Context context;
    private LayoutInflater inflater;

    public NoticeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public NoticeAdapter(Context context, ArrayList<NoticeInfo> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list_info = list;
    }

    @Override
    public int getCount() {
        return list_info == null ? 0 : list_info.size();
    }

    @Override
    public NoticeInfo getItem(int position) {
        return list_info.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.item_message_row, null);
            holder.typeIv = (FrameLayout) convertView.findViewById(R.id.message_type_fl);
            holder.title = (TextView) convertView.findViewById(R.id.message_title_tv);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.coment = (TextView) convertView.findViewById(R.id.coment);
            holder.dot = (FrameLayout) convertView.findViewById(R.id.dot_red);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        NoticeInfo item = list_info.get(position);
        holder.coment.setVisibility(View.GONE);
        holder.typeIv.setBackgroundResource(R.mipmap.bell);
        holder.time.setText(item.getNoticeDate());
        holder.title.setText(item.getTitle());
        if ("0".equals(item.getIfRead()))
            holder.dot.setVisibility(View.VISIBLE);
        else
            holder.dot.setVisibility(View.INVISIBLE);
        return convertView;
    }

    public void addView(NoticeInfo info) {
        list_info.add(info);
        notifyDataSetChanged();
    }

    public void addView(ArrayList<NoticeInfo> info) {
        list_info.addAll(info);
        notifyDataSetChanged();
    }

    public void updateView(String id) {
        if (list_info != null) {
            for(int i = 0; i<list_info.size(); i++) {
                if (list_info.get(i).getId().equals(id)) {
                    list_info.get(i).setIfRead("1");
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void remove(int position) {
        list_info.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        list_info.clear();
        notifyDataSetChanged();
    }
}
