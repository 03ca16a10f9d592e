/*
 * Lists a member's videos, each row showing a thumbnail, a category name and a video name, with a
 * delete icon that a long press shows or hides. list_info holds the PerUserVedio items and
 * mVideoAdapterModels holds a display model per item at the same index; both are built together in
 * the constructor and updateData and shrink together in deleteItem. A tap opens
 * ZoneVideoPlayActivity for the row's video. A delete tap only saves the row in pos and tells
 * DeleteItemListener, and the host must then call deleteItem() to remove the row.
 */
package com.priratix.csda_as.member.personhome.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.priratix.csda_as.member.personhome.bean.PerUserVedio;
import com.priratix.csda_as.member.personhome.bean.VideoAdapterModel;
import com.priratix.csda_as.videos.ZoneVideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员信息 - 视频适配器
 */
public class PerVideoAdapter extends RecyclerView.Adapter<PerVideoAdapter.ViewHolder> {

    /**
     * The constructor assigns the caller's list itself, so the removals and the clear and refill
     * in updateData act on that same list.
     */
    ArrayList<PerUserVedio> list_info = new ArrayList<PerUserVedio>();
    DeleteItemListener mDeleteItemListener;
    private int pos;
    /**
     * Kept index for index with list_info; getItemCount counts list_info, so the two must stay the
     * same length for binding to work.
     */
    private List<VideoAdapterModel> mVideoAdapterModels = new ArrayList<VideoAdapterModel>();
    private Context mContext;

    public PerVideoAdapter(Context context, ArrayList<PerUserVedio> userVedio) {
        this.mContext = context;
        list_info=userVedio;
        // Every model starts with its delete icon hidden and takes its thumbnail, id and name from
        // the item's video info and its category from the item.
        for (int i = 0; i < list_info.size(); i++) {
            VideoAdapterModel model = new VideoAdapterModel();
            model.setAddress(list_info.get(i).getVedioInfo().getThumbnail1());
            model.setShow(false);
            model.setVideoID(list_info.get(i).getVedioInfo().getId());//视频id
            model.setClassify(list_info.get(i).getVedioTypeText()); //视频分类名称
            model.setVideoName(list_info.get(i).getVedioInfo().getVedioName());//视频名称
            mVideoAdapterModels.add(model);//分类名称，视频名称，是否显示删除按钮
        }
    }
    public void deleteItem() {
        // Both lists drop the entry at pos, the row saved by the last delete tap, so they stay
        // aligned; calling this before any delete tap removes row 0.
        list_info.remove(pos);
        mVideoAdapterModels.remove(pos);
        notifyItemRemoved(pos);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.orgzone_item4, parent, false);
        return new ViewHolder(v);
    }

    public void updateData(List<PerUserVedio> orgActivitys) {
        // Empties list_info before refilling it, then rebuilds every model the same way the
        // constructor does.
        this.list_info.clear();
        this.list_info.addAll(orgActivitys);
        mVideoAdapterModels.clear();
        for (int i = 0; i < list_info.size(); i++) {
            VideoAdapterModel model = new VideoAdapterModel();
            model.setAddress(list_info.get(i).getVedioInfo().getThumbnail1());
            model.setShow(false);
            model.setVideoID(list_info.get(i).getVedioInfo().getId());//视频id
            model.setClassify(list_info.get(i).getVedioTypeText()); //视频分类名称
            model.setVideoName(list_info.get(i).getVedioInfo().getVedioName());//视频名称
            mVideoAdapterModels.add(model);//分类名称，视频名称，是否显示删除按钮
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The model, not the view, holds the delete-icon state, so a recycled view shows the state
        // of the row it now holds.
        final VideoAdapterModel videoAdapterModel = mVideoAdapterModels.get(position);
        holder.video_title.setVisibility(View.GONE);
        holder.video_classify.setText(videoAdapterModel.getClassify() + "");
        holder.videoname.setText(videoAdapterModel.getVideoName() + "");
        if (videoAdapterModel.isShow()) {
            holder.del.setVisibility(View.VISIBLE);
        } else {
            holder.del.setVisibility(View.GONE);
        }
        // The position is read when the row is clicked, so rows shifted by notifyItemRemoved
        // open the video they show.
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION) {
                    new OnVideoClickListener(p).onClick(v);
                }
            }
        });
        // Every bind attaches this handler. The removal itself is left to
        // DeleteItemListener, which gets the live model list, and then deleteItem().
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteItemListener != null) {
                    pos = holder.getAdapterPosition();
                    mDeleteItemListener.deleteItem(holder.getAdapterPosition(), mVideoAdapterModels);
                }
            }
        });
        holder.frameLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The icon follows the flag as it was before the flip: a shown icon hides and the
                // flag clears, and the reverse.
                if (videoAdapterModel.isShow()) {
                    holder.del.setVisibility(View.GONE);
                } else {
                    holder.del.setVisibility(View.VISIBLE);
                }
                videoAdapterModel.setShow(!videoAdapterModel.isShow());
                return true;
            }
        });
        String url=videoAdapterModel.getAddress();
        // The thumbnail comes from the first thumbnail address of the video info.
        HttpUtil.Picasso_loadimage(url, holder.image,mContext,true);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout video_title;
        FrameLayout frameLayout;
        TextView video_classify, videoname;
        ImageView image,del;
        public ViewHolder(View itemView) {
            super(itemView);
            video_title = (LinearLayout) itemView.findViewById(R.id.video_title);
            frameLayout=(FrameLayout) itemView.findViewById(R.id.video_framelayout);
            video_classify = (TextView) itemView.findViewById(R.id.video_classifyname);
            videoname = (TextView) itemView.findViewById(R.id.video_name);
            image = (ImageView) itemView.findViewById(R.id.capture_video);
            del = (ImageView) itemView.findViewById(R.id.video_del_action);
        }
    }
    public interface DeleteItemListener {
        void deleteItem(int pos, List<VideoAdapterModel> list);
    }

    public void setDeleteItemListener(DeleteItemListener onDeleteItemListener) {
        mDeleteItemListener = onDeleteItemListener;
    }
    @Override
    public int getItemCount() {
        // Row count follows list_info, not the models.
        return list_info.size();
    }
    public class OnVideoClickListener implements View.OnClickListener{
        /**
         * Fixed when the listener is made; the row tap builds a new listener with the current
         * position on each click.
         */
        private int position;
        public OnVideoClickListener(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            Intent i = new Intent(mContext, ZoneVideoPlayActivity.class);
            Bundle bundle = new Bundle();
            // The PerUserVedio at that position passes its video info to the player activity under
            // the key "videoinfo".
            bundle.putSerializable("videoinfo",list_info.get(position).getVedioInfo());
            i.putExtras(bundle);
            mContext.startActivity(i);
        }
    }
}
