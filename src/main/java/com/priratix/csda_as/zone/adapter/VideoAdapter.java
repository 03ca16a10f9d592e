/*
 * A RecyclerView adapter that lists a user's videos. Each item shows a type label, a video name
 * and a thumbnail loaded with Picasso. Tapping an item's frame starts ZoneVideoPlayActivity with
 * the video's info, the type "talent" and a nickname. The nickname is read from the hosting
 * PersonzoneActivity, so mContext must be that activity for a click to work.
 */
package com.priratix.csda_as.zone.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.videos.ZoneVideoPlayActivity;
import com.priratix.csda_as.zone.Bean.UserVedio;
import com.priratix.csda_as.zone.PersonzoneActivity;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    /**
     * The empty list is always replaced by the constructor argument, which must be non-null
     * because getItemCount calls size() on it.
     */
    ArrayList<UserVedio> list_info = new ArrayList<>();
    private Context mContext;

    public VideoAdapter(Context context, ArrayList<UserVedio> list) {
        this.mContext = context;
        this.list_info = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

      FrameLayout frameLayout;
        TextView videoname, video_classify;
        ImageView image;
        LinearLayout video_title;

        public ViewHolder(View view) {
            super(view);
            video_title = (LinearLayout) view.findViewById(R.id.video_title);
            frameLayout = (FrameLayout) view.findViewById(R.id.video_framelayout);
            video_classify = (TextView) view.findViewById(R.id.video_classifyname);
            videoname = (TextView) view.findViewById(R.id.video_name);
            image = (ImageView) view.findViewById(R.id.capture_video);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent for its layout params but not attached; RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orgzone_item4,parent,false);
        return new ViewHolder(view);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(ViewHolder holder, final int position) {

            UserVedio info = list_info.get(position);

            // The title row is hidden on every item.
            holder.video_title.setVisibility(View.GONE);
            // String concatenation turns a null type or name into the text "null" rather than
            // throwing.
            holder.video_classify.setText(""+info.getVedioTypeText());
            holder.videoname.setText(""+info.getVedioInfo().getVedioName());
            // Each bind sets a new listener that stores this position, replacing the listener left
            // on a recycled holder.
            holder.frameLayout.setOnClickListener(new onVideoClickListener(position));
            String url = info.getVedioInfo().getThumbnail1();
            HttpUtil.Picasso_loadimage(url,holder.image,mContext,true);

    }


    @Override
    public int getItemCount() {
        return list_info.size();
    }

    public class onVideoClickListener implements View.OnClickListener {

        private int position;

        public onVideoClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, ZoneVideoPlayActivity.class);
            Bundle bundle = new Bundle();
            // The video info must be Serializable for putSerializable; the play activity reads it
            // back under "videoinfo".
            bundle.putSerializable("videoinfo",list_info.get(position).getVedioInfo());
            bundle.putString("type","talent");
            // Casts the adapter's context, so a VideoAdapter created with any other context throws
            // ClassCastException here.
            bundle.putString("public",((PersonzoneActivity)mContext).getResultModelPerson().getNickName());
            intent.putExtras(bundle);
            mContext.startActivity(intent);

        }
    }
}
