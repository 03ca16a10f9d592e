/*
 * Adapts a list of TvInfo entries to video rows with a thumbnail, title, play count and an
 * optional like count. Thumbnails load through a shared ImageLoad instance, and row views are
 * reused through a ViewHolder tag. The adapter reads the selected section from its context, which
 * must be a HomePageActivity. List changes go through the add, remove and clear methods, which
 * call notifyDataSetChanged.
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

import com.priratix.cache.utils.ImageLoad;
import com.priratix.csda_as.R;
import com.priratix.homepage.Bean.TvInfo;
import com.priratix.homepage.HomePageActivity;

import java.util.ArrayList;

public class TvListViewAdapter extends BaseAdapter {
    ArrayList<TvInfo> list_info = new ArrayList<>();
    /**
     * Shared image loader obtained from ImageLoad.getInstance with a LIFO queue type; every row
     * loads its thumbnail through it.
     */
    ImageLoad mImageLoader = ImageLoad.getInstance(4, ImageLoad.Type.LIFO);
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed for the adapter's lifetime: true shows the like count, false hides the like layout.
     */
    private boolean haslike;

    public TvListViewAdapter(Context context, ArrayList<TvInfo> list, boolean islike) {
        this.inflater = LayoutInflater.from(context);
        this.list_info = list;
        this.haslike = islike;
        this.context = context;
    }

    /**
     * Leaves list_info as the empty list created by the field initialiser.
     */
    public TvListViewAdapter(Context context, boolean islike) {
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
            view = this.inflater.inflate(R.layout.item_video, null);
            // The like choice is applied only at inflation; because haslike never changes,
            // recycled rows keep the right layout, and like_num stays null when haslike is false.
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
            // Recycled rows first show the alphabet_bg drawable, so the previous item's picture
            // does not stay visible while the new one loads.
            holder.image.setImageResource(R.drawable.alphabet_bg);
        }
        TvInfo info = this.list_info.get(position);
        holder.title.setText(info.getTitle());
        // Prefixing an empty string turns the numeric count into text; a bare int passed to
        // setText would be read as a resource id.
        holder.watch_num.setText("" + info.getPlayCount());
        if (this.haslike) {
            holder.like_num.setText("" + info.getPraiseCount());
        }
         String url=info.getImage_url();
        // Casting context throws ClassCastException unless the adapter was created with a
        // HomePageActivity; while that activity's selected section is MATCH, the image view is
        // tagged "MATCH" before loading.
        if (((HomePageActivity) this.context).getSele() == HomePageActivity.SELECTED.MATCH) {
            holder.image.setTag("MATCH");
        }
        this.mImageLoader.loadImage(url, holder.image, true);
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
