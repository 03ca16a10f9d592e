/*
 * Supplies cards for a list of popular topics, using the same card layout as the horizontal strip
 * in DanCircleTopicHolder. Each card shows the cover, the title between '#' marks with the title
 * part coloured white, and the styled join count. Tapping a card passes this adapter and the topic
 * to a HotTopicClickListener. setTopics copies the caller's list into the adapter's own list and
 * redraws every card.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.priratix.csda_as.tools.tool.TitleStyler;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class HotTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private List<TopicBean> topics = new ArrayList<>();

    public HotTopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the same layout as DanCircleTopicHolder's cards, so TopicHolder binds the same
        // three view ids.
        View view = LayoutInflater.from(context).inflate(R.layout.item_find_dan_circle_topic,parent,false);
            return new TopicHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicHolder) {
            TopicBean topic = topics.get(position);
            if (topic != null) {
                TopicHolder topicHolder = (TopicHolder) holder;
                ImageLoader.getInstance().load(context,topic.getThumbnail(),topicHolder.mTopicCover);
                // For a title "abc", the text is "#abc#" of length 5, so the span below runs from
                // 1 to 4 and covers "abc". An empty title gives "##" and an empty span from 1 to
                // 1.
                SpannableString spannableString = new SpannableString("#"+ ToolsUtil.getNullString(topic.getTopicTitle())+"#");
                // Colour only the title between the two '#' marks.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)),1,spannableString.length()-1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                topicHolder.mTopicKey.setText(spannableString);
                // The count view is styled before its text is set. For a stored count of "320",
                // the text "0320" parses to 320 before NumberFormatter formats it and "人参与" is
                // appended.
                TitleStyler.style(context,topicHolder.mTopicNumber,R.mipmap.icon_topic_join,30,30,10,2);
                // The leading "0" makes an empty count parse as zero.
                topicHolder.mTopicNumber.setText(NumberFormatter.format(Integer.valueOf("0"+ ToolsUtil.getNullString(topic.getShowUserCount())))+"人参与");
                topicHolder.itemView.setOnClickListener(new HotTopicClickListener(this,topic));
            }
        }
    }

    @Override
    public int getItemCount() {
        return topics == null ?0: topics.size();
    }

    /**
     * Clears and then copies, so the adapter never keeps the caller's list. An empty list removes
     * every card, and a null list throws from addAll after the clear.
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
        public TopicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
