/*
 * Binds a list of HotRecom search results to RecyclerView rows that reuse the home item layout
 * with its section header hidden. Each bind tags the row's frame with its position and registers
 * the adapter as that frame's click listener. onClick reads the position back and forwards it to
 * the itemClickListener set through setOnitemClickListener. updateData replaces the list and
 * addData appends to it, and both refresh the whole RecyclerView.
 */
package com.priratix.homepage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.Tools.HttpUtil;
import com.priratix.csda_as.R;
import com.priratix.homepage.Bean.HotRecom;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements View.OnClickListener {
    private int position = 0;
    private Context context;
    private List<HotRecom> mData;
    /**
     * Receives row clicks; it must be set before any row is tapped, or onClick has no listener to
     * call.
     */
    private itemClickListener listener;
    public interface itemClickListener{
        void onclick(int position,View view);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView watch_num,video_name;
        public ImageView video_capture;
        private FrameLayout frame_item;
        /**
         * Looks up the row's child views once per holder so later binds only set their content.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            watch_num= (TextView) itemView.findViewById(R.id.watch_num);
            frame_item= (FrameLayout) itemView.findViewById(R.id.frame_item);
            video_capture= (ImageView) itemView.findViewById(R.id.frame_image);
            video_name= (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
    public SearchAdapter(List<HotRecom> data, Context context) {
        this.context=context;
        mData=data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the right layout params
        // and leaves attaching to the RecyclerView.
        View v = LayoutInflater.from(
                viewGroup.getContext())
                .inflate(R.layout.listview_homeitem,viewGroup ,false);
        // The shared row layout has a section header that search results never show.
        LinearLayout ll= (LinearLayout) v.findViewById(R.id.item_header);
        ll.setVisibility(View.GONE);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // The bound position is stored as the frame's tag, and rebinding overwrites it when a
        // holder is reused, so a tap always reports the row's current position.
        myViewHolder.frame_item.setTag(position);
        myViewHolder.frame_item.setOnClickListener(this);
        // COURSE items show the person count as a "learned" text; every other type shows it as a
        // "watched" text.
        if(mData.get(position).getObjType().equals("COURSE")){
            myViewHolder.watch_num.setText(""+mData.get(position).getPersonCount()+"学习了");
        }else{
            myViewHolder.watch_num.setText(""+mData.get(position).getPersonCount()+"观看了");
        }

        HttpUtil.Glide_loadimage(mData.get(position).getThumbnail(),myViewHolder.video_capture,context,true);
        myViewHolder.video_name.setText(mData.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        // Passes the stored position and the tapped frame to the registered listener.
        listener.onclick((Integer) v.getTag(),v);
    }
    public void setOnitemClickListener(itemClickListener listener){
        this.listener=listener;
    }
    /**
     * Replaces the list reference; later addData calls append to this new list.
     */
    public void updateData(ArrayList<HotRecom> hotRecomslist){
        this.mData=hotRecomslist;
        notifyDataSetChanged();
    }
    /**
     * Appends to the current list in place, which is the caller's list when it was passed to the
     * constructor or to updateData.
     */
    public void addData(ArrayList<HotRecom> hotRecomlist){
        this.mData.addAll(hotRecomlist);
        notifyDataSetChanged();
    }
}
