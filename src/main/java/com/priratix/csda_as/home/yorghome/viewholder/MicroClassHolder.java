/*
 * Shows the home page's micro-class videos in a two-column grid nested inside the home list.
 * bindData copies the videos from the shared HomeItem into the holder's own list and notifies the
 * inner MicroAdapter, which reads that list for both its count and its content. The adapter
 * inflates one layout for the first entry and another for the rest. It fills cover, name and intro
 * from each video's info and attaches a click listener that carries that info.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.home.yorghome.adapter.HomeItem;
import com.priratix.csda_as.home.yorghome.item.MicroItem;
import com.priratix.csda_as.home.yorghome.entity.MicroVideosBean;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.priratix.csda_as.tools.tool.TitleStyler;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课
 */
public class MicroClassHolder extends BaseViewHolder2<MicroItem, HomeItem> {

    @BindView(R.id.micro_class_rv)
    RecyclerView mRecyclerView;

    /**
     * Owned by the holder and read directly by MicroAdapter. It is refilled in place rather than
     * reassigned, so the adapter always sees its current contents.
     */
    public List<MicroVideosBean.ResultBean> videos = new ArrayList<>();
    Context context;
    private MicroAdapter microAdapter;

    public MicroClassHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        setupRecycler();
    }

    private void setupRecycler() {
        // Two spans per row; MicroSpanSizeLookup, which is given this holder, decides how many
        // spans each position takes.
        GridLayoutManager verticalLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        verticalLayoutManager.setSpanSizeLookup(new MicroSpanSizeLookup(this));
        mRecyclerView.setLayoutManager(verticalLayoutManager);
        microAdapter = new MicroAdapter();
        mRecyclerView.setAdapter(microAdapter);
    }

    @Override
    public void bindData(MicroItem item, int position, HomeItem entity) {
        List<MicroVideosBean.ResultBean> newVideos = entity.microVideos;
        // A null or empty list keeps the videos from the previous bind rather than clearing the
        // grid.
        if (newVideos != null && newVideos.size() > 0) {
            videos.clear();
            videos.addAll(newVideos);
            microAdapter.notifyDataSetChanged();
        }
    }

    class MicroHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.micro_class_cover_iv)
        ImageView mMicroCover;
        @BindView(R.id.micro_class_tit1_tv)
        TextView mTitle;
        @BindView(R.id.micro_class_name_tv)
        TextView mMicroName;
        @BindView(R.id.micro_class_intro_tv)
        TextView mMicroIntro;

        public MicroHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adapter over the holder's videos list. getItemViewType returns the first type only for
     * position 0. onCreateViewHolder inflates item1_yorg_micro_class for that type and
     * item2_yorg_micro_class for every other type.
     */
    class MicroAdapter extends RecyclerView.Adapter {
        /* 微课列表第一个和后面的条目类型 */
        private final int itemTypeFirst = 10001;
        private final int itemTypeOther = 10002;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MicroHolder holder = null;
            if (itemTypeFirst == viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.item1_yorg_micro_class, parent, false);
                holder = new MicroHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item2_yorg_micro_class, parent, false);
                holder = new MicroHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof MicroHolder) {
                MicroHolder viewHolder = (MicroHolder) holder;
                /* 标题样式 */
                TitleStyler.setTitleIcon(context, viewHolder.mTitle, R.mipmap.ic_title_tag, 32, 44, 20, 2);
                // The position indexes videos directly, and getItemCount reads the same list, so
                // the two always agree.
                MicroVideosBean.ResultBean resultBean = videos.get(position);
                if (resultBean != null) {
                    MicroVideosBean.ResultBean.VedioInfoBean vedioInfo = resultBean.getVedioInfo();
                    // A null video info skips the cover and text, so the recycled view keeps what
                    // it showed before. The click listener is still set and receives null.
                    if (vedioInfo != null) {
                        ImageLoader.getInstance().displayImage(context, ToolsUtil.getNullString(vedioInfo.getThumbnail1()), viewHolder.mMicroCover);
                        viewHolder.mMicroName.setText(ToolsUtil.getNullString(vedioInfo.getVedioName()));
                        viewHolder.mMicroIntro.setText(ToolsUtil.getNullString(vedioInfo.getIntro()));
                    }
                    /* 微课视频被点击 */
                    viewHolder.itemView.setOnClickListener(new VideoClickListener(this, vedioInfo));
                }
            }
        }

        @Override
        public int getItemCount() {
            return videos != null ? videos.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return itemTypeFirst;
            }
            return itemTypeOther;
        }
    }
}
