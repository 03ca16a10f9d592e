/*
 * Backs a ListView of picked videos with an ArrayList of TvInfo, inflating item_picked_video rows
 * and caching their child views in a ViewHolder kept as the row tag. The list either comes from
 * the caller or starts empty, and the add, remove, clear and play-count methods change it in place
 * and then call notifyDataSetChanged so the ListView redraws. The haslike flag, fixed at
 * construction, decides whether rows show the praise count or hide the like layout.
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

public class PVListViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Starts empty so the two-argument constructor still has a list to append to; the
     * three-argument constructor replaces it with the caller's list itself, so later edits here
     * also change that list.
     */
    ArrayList<TvInfo> list_info = new ArrayList<TvInfo>();
    private Context context;
    private boolean haslike;

    public ArrayList<TvInfo> getList_info() {
        return list_info;
    }

    public PVListViewAdapter(Context context, ArrayList<TvInfo> list, boolean haslike) {
        this.inflater = LayoutInflater.from(context);
        this.list_info = list;
        this.haslike = haslike;
        this.context = context;
    }

    public PVListViewAdapter(Context context, boolean haslike) {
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
        // A null view means the ListView has no recycled row; otherwise the holder saved in the
        // tag is reused, and it holds only the fields chosen by haslike when the row was inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_picked_video, null);
            // Only the branch matching haslike fills its field, so like_num stays null when
            // haslike is false, and the praise text below is set only under the same flag.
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
        }
        TvInfo info = list_info.get(position);

        holder.title.setText(info.getTitle());
        holder.watch_num.setText(info.getPlayCount() + "");
        if (haslike)
            holder.like_num.setText(info.getPraiseCount() + "");
        String url = info.getImage_url();
        HttpUtil.Picasso_loadimage(url, holder.image, context, true);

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
     * Finds the first item whose id equals the given id, adds one to its play count and redraws,
     * then stops; with no match nothing changes. Example: a play count of 7 becomes 8.
     */
    public void updatePlayCount(int position,String id){
        for (int i=0;i<list_info.size();i++){
            if (list_info.get(i).getId().equals(id)){
                int c=list_info.get(i).getPlayCount();
                c++;
                list_info.get(i).setPlayCount(c);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * pos must be a valid index into list_info, since ArrayList.remove throws
     * IndexOutOfBoundsException otherwise.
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
