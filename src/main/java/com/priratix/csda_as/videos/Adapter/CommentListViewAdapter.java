/*
 * Supplies comment rows to a list view, each showing a commenter's nickname, date, text and
 * avatar. Rows come from the list given to the constructor or appended through addDatas, which
 * also refreshes the view. getView inflates item_comment only when no recycled row is offered, and
 * caches that row's child views in a ViewHolder stored as its tag. Every bind first resets the
 * avatar to a default drawable, then loads the comment's icon through HttpUtil only when that icon
 * is non-empty.
 */
package com.priratix.csda_as.videos.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.videos.Bean.CommentInfo;

import java.util.ArrayList;

public class CommentListViewAdapter extends BaseAdapter {

    /**
     * Starts empty; the two-argument constructor replaces it with the caller's own list, so later
     * addDatas calls append into that same list object.
     */
    ArrayList<CommentInfo> list_info = new ArrayList<CommentInfo>();

    private LayoutInflater inflater;  // 动态布局映射
    private Context mContext;
    public CommentListViewAdapter(Context context) {
        mContext=context;
        inflater = LayoutInflater.from(context);
    }

    public CommentListViewAdapter(Context context, ArrayList<CommentInfo> list) {
        mContext=context;
        inflater = LayoutInflater.from(context);
        list_info = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no items.
        int count = 0;
        if (list_info != null) {
            count = list_info.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        if (list_info != null) {
            object = list_info.get(position);
        }
        return object;
    }

    /**
     * Appends the rows after the ones shown. A null argument leaves the rows unchanged and
     * triggers no refresh.
     */
    public void addDatas(ArrayList<CommentInfo> datas) {
        if (datas != null) {
            list_info.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the item straight from the list by position, without the null check that getCount
        // and getItem make.
        final  CommentInfo  mComment=list_info.get(position);
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once and kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_comment, null);
            holder.img = (ImageView) convertView
                    .findViewById(R.id.user_img);
            holder.username = (TextView) convertView
                    .findViewById(R.id.txt_username);
            holder.time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.comment = (TextView) convertView.findViewById(R.id.txt_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.username.setText(mComment.getUserNickName());
        holder.time.setText(mComment.getCommentsDate());
        holder.comment.setText(mComment.getComments());

        // Resetting before any load keeps a recycled row from showing the previous comment's
        // avatar when this comment has no icon.
        holder.img.setImageResource(R.mipmap.u130);

        // An icon that ToolsUtil reports as empty skips the load, so the default image stays.
        if(!ToolsUtil.getNullString(mComment.getIcon()).equals("")){
            HttpUtil.Glide_loadRoundimage(ToolsUtil.getNullString(mComment.getIcon()),holder.img,mContext,false);

        }

        return convertView;
    }

    /**
     * Caches a row's child views so rebinding a recycled row needs no findViewById calls.
     */
    static class ViewHolder {
        public ImageView img;
        public TextView username,time,comment;
    }
}
