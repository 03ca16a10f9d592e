/*
 * Turns a list of CommentInfo records into rows of the item_comment layout for a list widget.
 * getCount reports the list size and treats a null list as empty, so no rows are requested before
 * a list is supplied. getView inflates a row only when no recycled view is passed in. It caches
 * the row's child views in a ViewHolder stored as the view's tag, then fills the username, time
 * and comment text from the record at that position.
 */
package com.priratix.videos;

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

    /**
     * Leaves list_info null, so getCount returns 0 and getView is never asked for a row.
     */
    public CommentListViewAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
    }

    public CommentListViewAdapter(Context context, ArrayList<CommentInfo> list) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.list_info = list;
    }


    @Override
    public int getCount() {
        return list_info == null ? 0 : list_info.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so row 3 has id 3.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_comment, null);
            holder.img = (ImageView) convertView.findViewById(R.id.user_img);
            holder.username = (TextView) convertView.findViewById(R.id.txt_username);
            holder.time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.comment = (TextView) convertView.findViewById(R.id.txt_comment);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is always below getCount, so this lookup stays within the list's bounds.
        CommentInfo commentInfo = list_info.get(position);
        holder.username.setText(commentInfo.getUserNickName());
        holder.time.setText(commentInfo.getCommentsDate());
        holder.comment.setText(commentInfo.getComments());

        return convertView;
    }

    static class ViewHolder {
        public ImageView img;
        public TextView username;
        public TextView time;
        public TextView comment;
    }
}
