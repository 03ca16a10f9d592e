/*
 * Binds a list of HotRecom search results to a RecyclerView, inflating listview_homeitem rows and
 * filling thumbnail, name and a viewer or learner count. Each bound row's frame stores its adapter
 * position as the view tag and uses the adapter itself as click listener, so onClick reads the tag
 * back and forwards it to the itemClickListener set by setOnitemClickListener. updateData swaps
 * the whole list, while addData and updatePlayCount change the current list in place; each then
 * redraws with notifyDataSetChanged.
 */
package com.priratix.csda_as.homepage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.homepage.Bean.HotRecom;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;
    private itemClickListener listener;
    private int position = 0;
    private List<HotRecom> mData;

    public SearchAdapter(List<HotRecom> data, Context context) {
        this.context = context;
        mData = data;
    }

    /**
     * Every item whose object id equals id gets its person count, held as a decimal string,
     * parsed, raised by one and written back, e.g. "12" becomes "13"; the loop does not stop at
     * the first match. A count that is not a decimal integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    public void updatePlayCount(int position, String id) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getObjId().equals(id)) {
                String count = mData.get(i).getPersonCount();
                mData.get(i).setPersonCount((Integer.valueOf(count)+1)+"");
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_homeitem, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // The tag holds the bound position so the one shared onClick can tell rows apart; it is
        // set again on every bind because RecyclerView reuses holders for other positions.
        myViewHolder.frame_item.setTag(i);
        myViewHolder.frame_item.setOnClickListener(this);
        // COURSE items label the count as people who studied, all other object types as people who
        // watched.
        if (mData.get(i).getObjType().equals("COURSE")) {
            myViewHolder.watch_num.setText(mData.get(i).getPersonCount() + "学习了");
        } else {
            myViewHolder.watch_num.setText(mData.get(i).getPersonCount() + "观看了");
        }
        HttpUtil.Glide_loadimage(mData.get(i).getThumbnail(), myViewHolder.video_capture, context,true);
        myViewHolder.video_name.setText(mData.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        // Requires setOnitemClickListener to have been called before any row is clicked.
        listener.onclick((Integer) v.getTag(), v);
    }

    public void setOnitemClickListener(itemClickListener listener) {
        this.listener = listener;
    }

    public void updateData(ArrayList<HotRecom> hotRecomslist) {
        // Keeps the passed list itself rather than a copy, so a later addData appends to the
        // caller's list.
        mData = hotRecomslist;
        notifyDataSetChanged();
    }

    public interface itemClickListener {
        void onclick(int position, View view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView video_capture;
        private FrameLayout frame_item;
        public TextView watch_num;
        public TextView video_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            watch_num = ((TextView) itemView.findViewById(R.id.watch_num));
            frame_item = (FrameLayout) itemView.findViewById(R.id.frame_item);
            video_capture = (ImageView) itemView.findViewById(R.id.frame_image);
            video_name = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public void addData(ArrayList<HotRecom> hotRecomlist) {
        mData.addAll(hotRecomlist);
        notifyDataSetChanged();
    }
}
