/*
 * A RecyclerView adapter for the video post that always shows exactly one row. With no path
 * stored, the row is a grey upload tile with its two overlay images hidden, and tapping it opens
 * the video chooser or starts the permission request. Once a path is added, the same row shows a
 * thumbnail of the first path with both overlays visible and no click action.
 * SendVideoCircleActivity feeds it through addImagelist.
 */
package com.priratix.csda_as.talentcircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.talentcircle.activity.SendPictureCircleActivity;
import com.priratix.csda_as.talentcircle.activity.SendVideoCircleActivity;
import com.obladex.mediachooser.activity.HomeScreenVideoChooser;

import java.util.ArrayList;
import java.util.List;

public class AddVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> images;
    private Context mContext;

    public AddVideoAdapter(Context mContext) {
        this.mContext = mContext;
        images = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_video, parent, false);
        PicViewHolder viewHolder = new PicViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // getItemCount is fixed at 1, so position is always 0. An empty list gives the upload
        // tile, and a list with one or more paths gives the first path's thumbnail.
        if (images != null && (position != images.size())) {
            ((PicViewHolder) holder).imageView1.setVisibility(View.VISIBLE);
            ((PicViewHolder) holder).imageView2.setVisibility(View.VISIBLE);
            ((PicViewHolder) holder).imageView.setOnClickListener(null);
            // Passes the raw path string to loadimage, whereas the picture adapter wraps it in a
            // file Uri.
            HttpUtil.loadimage(images.get(position), ((PicViewHolder) holder).imageView, mContext, false);

        }
        //显示添加空白按钮，用于添加
        if (images == null || (images != null && position == images.size())) {
            ((PicViewHolder) holder).imageView1.setVisibility(View.GONE);
            ((PicViewHolder) holder).imageView2.setVisibility(View.GONE);
            ((PicViewHolder) holder).imageView.setImageResource(R.mipmap.icons_upload_video_grey);
            ((PicViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加新视频
                   if(SendPictureCircleActivity.CheckPermission()){
                       HomeScreenVideoChooser.startVideoChooser(mContext,false);
                   }else{
                       ((SendVideoCircleActivity)mContext).RequestPermission(mContext);
                   }

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at one row no matter how many paths are stored, so only the first path is ever
        // shown.
        return 1;
    }


    public void updateImagelist(List<String> list) {
        // A list's size is never negative, so only null is rejected and an empty list is accepted.
        if (list != null && list.size() >= 0) {
            this.images = (ArrayList<String>) list;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current list, which grows with each call even though the single row only ever
     * shows its first path.
     */
    public void addImagelist(List<String> list) {
        if (list != null && list.size() >= 0) {
            this.images.addAll(list);
            notifyDataSetChanged();
        }
    }

    class PicViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private ImageView imageView;
        private ImageView imageView1;
        private ImageView imageView2;

        public PicViewHolder(View itemView) {
            super(itemView);
            imageView1 = (ImageView) itemView.findViewById(R.id.image1);
            imageView2 = (ImageView) itemView.findViewById(R.id.image2);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.rootview);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
        }

    }


}
