/*
 * Backs a ListView of TvInfo videos, inflating item_video rows and caching their children in a
 * ViewHolder kept as the row tag. Rows show title and play count and, when haslike was set at
 * construction, the praise count; otherwise the like layout is hidden. The list is either supplied
 * or starts empty, and add, remove and clear edit it in place before notifyDataSetChanged redraws
 * the ListView.
 */
package com.priratix.csda_as.homepage.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.homepage.Bean.TvInfo;

import java.util.ArrayList;

public class TvListViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Empty default for the two-argument constructor; the three-argument constructor replaces it
     * with the caller's list itself, so edits made here show up in that list.
     */
    ArrayList<TvInfo> list_info = new ArrayList<TvInfo>();
    private Context context;
    private boolean haslike;

    public ArrayList<TvInfo> getList_info() {
        return list_info;
    }

    public TvListViewAdapter(Context context, ArrayList<TvInfo> list, boolean haslike) {
        this.inflater = LayoutInflater.from(context);
        this.list_info = list;
        this.haslike = haslike;
        this.context = context;
    }

    public TvListViewAdapter(Context context, boolean haslike) {
        this.inflater = LayoutInflater.from(context);
        this.haslike = haslike;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list_info.size();
    }

    @Override
    public TvInfo getItem(int i) {
        return i > list_info.size() ? list_info.get(list_info.size()) : list_info.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means a fresh row; a recycled one reuses the tagged holder, which holds only
        // the fields chosen by haslike at inflation.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_video, null);
            if (haslike) {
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
            // Puts the alphabet_bg drawable back on a recycled row before the new image is
            // requested, so the previous item's picture does not stay on the reused row.
            holder.image.setImageResource(R.drawable.alphabet_bg);
        }
        TvInfo info = list_info.get(position);

        holder.title.setText(info.getTitle());
        holder.watch_num.setText(info.getPlayCount() + "");
        if (haslike)
            holder.like_num.setText(info.getPraiseCount() + "");
        String url = info.getImage_url();
        HttpUtil.Picasso_loadimage(url, holder.image, context,true);

        return view;
    }

    public void addView(TvInfo info) {
        list_info.add(info);
        notifyDataSetChanged();
    }

    public void addView(ArrayList<TvInfo> info) {
        list_info.addAll(info);
        notifyDataSetChanged();
    }

    /**
     * pos must be a valid index, since ArrayList.remove throws IndexOutOfBoundsException
     * otherwise.
     */
    public void remove(int pos) {
        list_info.remove(pos);
        notifyDataSetChanged();
    }

    public void removeAll() {
        list_info.clear();
        notifyDataSetChanged();
    }


    static class ViewHolder {
        public ImageView image;
        public TextView watch_num;
        public LinearLayout layout_like;
        public TextView like_num;
        public TextView title;
    }
}
