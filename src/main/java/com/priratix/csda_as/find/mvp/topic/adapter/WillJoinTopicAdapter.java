/*
 * Lists topics in a RecyclerView, one row per TopicBean, showing the cover, the title wrapped in
 * "#", a formatted participant count, the description and the creation date. The adapter owns its
 * list: setTopics replaces it with a full refresh, and appendTopics adds to the end and notifies
 * only the new range. A click on a row goes to a TopicClickListener built with this adapter and
 * that row's topic. setListener stores an OnTopicChosenListener, whose callback takes a topic id
 * and name.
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

public class WillJoinTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list. Setters copy elements into it rather than keeping the caller's list.
     */
    private List<TopicBean> topics = new ArrayList<>();
    private Context context;
    OnTopicChosenListener listener;

    public WillJoinTopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View    view = LayoutInflater.from(context).inflate(R.layout.item_layout_all_topic, parent, false);
        return new TopicHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicHolder) {
            TopicBean topic = topics.get(position);
            if (topic != null) {
                TopicHolder topicHolder = (TopicHolder) holder;

                ImageLoader.getInstance().loadImage(context, topic.getThumbnail(), topicHolder.mTopicCover);
                topicHolder.mTopicKey.setText("#" + ToolsUtil.getNullString(topic.getTopicTitle()) + "#");
                // Prefixing "0" lets a missing count parse as zero: "" becomes "0", which is 0,
                // and "12" becomes "012", which is 12. Text that is not a number makes
                // Integer.valueOf throw NumberFormatException.
                topicHolder.mTopicNumber.setText(NumberFormatter.format(Integer.valueOf("0" + ToolsUtil.getNullString(topic.getShowUserCount()))) + "人参与");
                topicHolder.mTopicIntro.setText(ToolsUtil.getNullString(topic.getTopicDesc()));
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                // createDate is taken as a millisecond timestamp by the Date constructor and shown
                // as year.month.day.
                topicHolder.mTopicTime.setText(format.format(new Date(topic.getCreateDate())));

                /**设置动作*/
                topicHolder.itemView.setOnClickListener(new TopicClickListener(this, topic));

            }
        }


    }

    public void setListener(OnTopicChosenListener listener) {
        this.listener = listener;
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
            ButterKnife.bind(this, itemView);
        }

    }


    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    /**
     * Full replace with a redraw of every row. The topics argument must not be null.
     */
    public void setTopics(List<TopicBean> topics) {
        this.topics.clear();
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    public void appendTopics(List<TopicBean> topics) {
        int originSize = this.topics.size();
        this.topics.addAll(topics);
        // Only the new rows are announced. With 10 topics already present and 5 appended, the
        // insert starts at position 10 with a count of 5, covering positions 10 to 14.
        notifyItemRangeInserted(originSize, topics.size());
    }

    public interface OnTopicChosenListener {
        void onTopicChosen(String topicId, String topicName);
    }
}
