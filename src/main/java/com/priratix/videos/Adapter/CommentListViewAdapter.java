/*
 * Feeds a ListView with comment rows built from a list of CommentInfo, filling in the nickname,
 * the date and the comment text. getView inflates item_comment only when no view is recycled. It
 * caches the row's child views in a ViewHolder stored as the row's tag, so later calls skip
 * findViewById.
 */
package com.priratix.videos.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.videos.Bean.CommentInfo;

import java.util.ArrayList;

public class CommentListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    ArrayList<CommentInfo> list_info;

    public CommentListViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public CommentListViewAdapter(Context context, ArrayList<CommentInfo> list) {
        this.inflater = LayoutInflater.from(context);
        list_info = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row in that case.
        return list_info != null ? list_info.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        // This only guards against a null list; pos must still be in range.
        return list_info != null ? list_info.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_comment, null);
            holder.img = (ImageView) convertView.findViewById(R.id.user_img);
            holder.username = (TextView) convertView.findViewById(R.id.txt_username);
            holder.time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.comment = (TextView) convertView.findViewById(R.id.txt_comment);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so its views are reused and only their
            // text is replaced below.
            holder = (ViewHolder) convertView.getTag();
        }
        CommentInfo comment = list_info.get(pos);

        holder.username.setText(comment.getUserNickName());
        holder.time.setText(comment.getCommentsDate());
        holder.comment.setText(comment.getComments());

        return convertView;
    }

    static class ViewHolder {
        public ImageView img;
        public TextView username;
        public TextView time;
        public TextView comment;

    }
}
