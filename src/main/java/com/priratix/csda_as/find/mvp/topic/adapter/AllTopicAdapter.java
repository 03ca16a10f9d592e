/*
 * Supplies rows for a list of all topics. Each row shows a cover image, the title between '#'
 * marks, a formatted join count, the description and the creation date. setTopics copies the given
 * list into the adapter's own list and redraws everything. onBindViewHolder reads that list by
 * position and gives each row a click listener that holds this adapter and the row's topic.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.priratix.csda_as.tools.tool.NumberFormatter;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Owned by the adapter and never reassigned, so callers' lists are copied in rather than
     * shared.
     */
    private List<TopicBean> topics = new ArrayList<>();

    public AllTopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_all_topic,parent,false);
            return new TopicHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicHolder) {
            // A null entry is skipped, so a recycled row keeps the content it last showed.
            TopicBean topic = topics.get(position);
            if (topic != null) {
                TopicHolder topicHolder = (TopicHolder) holder;
                ImageLoader.getInstance().load(context,topic.getThumbnail(),topicHolder.mTopicCover);
                topicHolder.mTopicKey.setText("#"+ ToolsUtil.getNullString(topic.getTopicTitle())+"#");
                // The leading "0" makes an empty count parse as zero.
                topicHolder.mTopicNumber.setText(NumberFormatter.format(Integer.valueOf("0"+ ToolsUtil.getNullString(topic.getShowUserCount())))+"人参与");
                topicHolder.mTopicIntro.setText(ToolsUtil.getNullString(topic.getTopicDesc()));
                // getCreateDate is read as milliseconds since the epoch and formatted as
                // year.month.day in the device's default time zone. A new formatter is built on
                // every bind.
                topicHolder.mTopicTime.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date(topic.getCreateDate())));
                topicHolder.itemView.setOnClickListener(new AllTopicClickListener(this,topic));
            }
        }
    }

    @Override
    public int getItemCount() {
        return topics == null ?0: topics.size();
    }

    /**
     * An empty list clears all rows. A null list makes addAll throw a NullPointerException after
     * the old rows have already been cleared.
     */
    public void setTopics(List<TopicBean> topics) {
        this.topics.clear();
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }


    class TopicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_cover_iv)
        ImageView mTopicCover;
        @BindView(R.id.topic_key)
        TextView mTopicKey;
        @BindView(R.id.join_topic_count)
        TextView mTopicNumber;
        @BindView(R.id.topic_intro)
        TextView mTopicIntro;
        @BindView(R.id.topic_time)
        TextView mTopicTime;

        public TopicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
