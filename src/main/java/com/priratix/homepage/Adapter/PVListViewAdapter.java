/*
 * Adapts a list of TvInfo entries to video rows that show a thumbnail, title, play count and, when
 * enabled, a like count. Row views are reused through a ViewHolder kept as the view tag.
 * Thumbnails are loaded by HttpUtil.Picasso_loadimage on every bind. Add, remove and clear change
 * the list and call notifyDataSetChanged.
 */
package com.priratix.homepage.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.Tools.HttpUtil;
import com.priratix.csda_as.R;
import com.priratix.homepage.Bean.TvInfo;

import java.util.ArrayList;

public class PVListViewAdapter extends BaseAdapter {
    ArrayList<TvInfo> list_info = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed for the adapter's lifetime: true shows the like count, false hides the whole like
     * layout.
     */
    private boolean haslike;

    public PVListViewAdapter(Context context, ArrayList<TvInfo> list, boolean islike) {
        this.inflater = LayoutInflater.from(context);
        this.list_info = list;
        this.haslike = islike;
        this.context = context;
    }

    /**
     * Leaves list_info as the empty list created by the field initialiser.
     */
    public PVListViewAdapter(Context context, boolean islike) {
        this.inflater = LayoutInflater.from(context);
        this.haslike = islike;
        this.context = context;
    }

    public int getCount() {
        return this.list_info.size();
    }

    public TvInfo getItem(int i) {
        return i > this.list_info.size() ? this.list_info.get(this.list_info.size()) : this.list_info.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view =
                    this.inflater.inflate(R.layout.item_video, null);
            // The like choice is applied only when a row is inflated. Because haslike never
            // changes, recycled rows already have the right layout, and like_num stays null when
            // haslike is false.
            if (this.haslike) {
                holder.like_num = (TextView) view.findViewById(R.id.like_num);
            } else {
                holder.layout_like = (LinearLayout) view.findViewById(R.id.like_layout);
                holder.layout_like.setVisibility(View.GONE);
            }
            holder.image = (ImageView) view.findViewById(R.id.frame_image);
            holder.watch_num = (TextView) view.findViewById(R.id.watch_num);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Title, counts and image are set on every call, whether the row is new or recycled.
        TvInfo info = this.list_info.get(position);
        holder.title.setText(info.getTitle());
        // Prefixing an empty string turns the numeric count into text; passing a bare int to
        // setText would be read as a resource id.
        holder.watch_num.setText(""+info.getPlayCount());
        if (this.haslike) {
            holder.like_num.setText(""+info.getPraiseCount());
        }
         String url=info.getImage_url();
        // The thumbnail is reloaded for the current item on each bind, so a recycled row gets its
        // new picture.
        HttpUtil.Picasso_loadimage(url,holder.image,context,true);
        return view;
    }

    public void addView(TvInfo info) {
        this.list_info.add(info);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; a caller that changes it must call notifyDataSetChanged
     * itself.
     */
    public ArrayList<TvInfo> getList_info() {
        return this.list_info;
    }

    public void addView(ArrayList<TvInfo> info) {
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
        public ImageView image;
        public LinearLayout layout_like;
        public TextView like_num;
        public TextView title;
        public TextView watch_num;

        ViewHolder() {
        }
    }
}
