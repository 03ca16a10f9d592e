/*
 * Adapts a list of MessageInfo entries to ListView rows that show content, date and an unread
 * marker. Row views are reused through a ViewHolder kept as the view tag. The list can be grown,
 * shrunk or cleared, and every change calls notifyDataSetChanged so the ListView redraws.
 */
package com.priratix.homepage.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.homepage.Bean.MessageInfo;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts empty for the one-argument constructor; the two-argument constructor replaces it with
     * the caller's list, which later edits then change in place.
     */
    ArrayList<MessageInfo> list_info = new ArrayList<>();
    private LayoutInflater inflater;

    public MessageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public MessageAdapter(Context context, ArrayList<MessageInfo> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list_info = list;
    }

    public int getCount() {
        return this.list_info.size();
    }

    public MessageInfo getItem(int i) {
        return this.list_info.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows take them
        // back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.item_message, null);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.coment = (TextView) view.findViewById(R.id.coment);
            holder.dot = (
                    FrameLayout) view.findViewById(R.id.dot_red);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Content, date and dot state are set on every call, because a recycled row still shows
        // whatever message it held before.
        MessageInfo info = this.list_info.get(position);
        holder.coment.setText(info.getContent());
        holder.time.setText(info.getMessageDate());
        // An ifRead value of "0" shows the red dot; any other value hides it with INVISIBLE, which
        // keeps the dot's space in the layout.
        if (info.getIfRead().equals("0")) {
            holder.dot.setVisibility(View.VISIBLE);
        } else {
            holder.dot.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public void addView(MessageInfo info) {
        this.list_info.add(info);
        notifyDataSetChanged();
    }

    public void addView(ArrayList<MessageInfo> info) {
        this.list_info.addAll(info);
        notifyDataSetChanged();
    }

    /**
     * Removes by index; an index outside 0 to size - 1 makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public void remove(int pos) {
        this.list_info.remove(pos);
        notifyDataSetChanged();
    }

    public void removeAll() {
        this.list_info.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView coment;
        FrameLayout dot;
        TextView time;

        ViewHolder() {
        }
    }
}
