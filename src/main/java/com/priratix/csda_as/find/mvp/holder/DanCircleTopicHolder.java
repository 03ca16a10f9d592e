/*
 * Shows a titled horizontal strip of topic cards inside one row of an outer RecyclerView list. The
 * constructor binds the row's views, styles the title and attaches an inner adapter to the
 * horizontal list. setTopics then swaps in data and asks that adapter to redraw. The inner
 * DanCircleTopicAdapter and TopicHolder classes read this holder's context, inflater and topics
 * list directly, so all of them share one state. Tapping the header frame opens TopicActivity, and
 * tapping a card hands that card's topic to a TopicItemClickListener.
 */
package com.priratix.csda_as.find.mvp.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.csda_as.R;
import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;
import com.priratix.csda_as.find.mvp.topic.mvp.view.TopicActivity;
import com.priratix.csda_as.tools.tool.ActivityNavigator;
import com.priratix.csda_as.tools.tool.ImageLoader;
import com.priratix.csda_as.tools.tool.NumberFormatter;
import com.priratix.csda_as.tools.tool.TitleStyler;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class DanCircleTopicHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.topic_home_fl)
    FrameLayout mTopicHomeFl;
    @BindView(R.id.topic_list_rv)
    RecyclerView mTopicListRv;
    @BindView(R.id.title)
    TextView mTitle;

    Context context;
    private LayoutInflater inflater;
    private DanCircleTopicAdapter adapter;
    /**
     * Read by the inner adapter at every bind and count. It starts empty, so the strip shows no
     * cards until setTopics receives a non-empty list.
     */
    public List<TopicBean> topics = new ArrayList<>();


    public DanCircleTopicHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Binding must come before initViews, which uses mTitle and mTopicListRv; without it those
        // fields are still null.
        ButterKnife.bind(this,itemView);
        initViews();
    }

    private void initViews() {
        TitleStyler.style(context,mTitle,R.mipmap.ic_title_tag,32,44,20,2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        mTopicListRv.setLayoutManager(layoutManager);
        // The adapter is created once per holder and reads the topics field on each call, so later
        // updates only need a notify call.
        adapter = new DanCircleTopicAdapter();
        mTopicListRv.setAdapter(adapter);
    }

    @OnClick(R.id.topic_home_fl)
    public void onClick() {
        ActivityNavigator.open(context, TopicActivity.class,null);
    }

    /**
     * A null or empty list is ignored and the previous cards stay. Otherwise the caller's list
     * object itself is stored, not copied, so later changes to it appear at the next redraw.
     */
    public void setTopics(List<TopicBean> topics) {
        if (topics != null && topics.size()>0) {
            this.topics = topics;
            adapter.notifyDataSetChanged();
        }
    }


    class DanCircleTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_find_dan_circle_topic,parent,false);
            return new TopicHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TopicHolder) {
                // Position indexes the shared topics list, whose size getItemCount reports. A null
                // entry is skipped, so a recycled card keeps whatever it last showed.
                TopicBean topic = topics.get(position);
                if (topic != null) {
                    TopicHolder topicHolder = (TopicHolder) holder;
                    ImageLoader.getInstance().load(context,topic.getThumbnail(),topicHolder.mTopicCover);
                    topicHolder.mTopicKey.setText("#"+ ToolsUtil.getNullString(topic.getTopicTitle())+"#");
                    // The count view is styled before its text is set. For a stored count of
                    // "1500", the text "01500" parses to 1500, which is passed to NumberFormatter
                    // with "人参与" appended.
                    TitleStyler.style(context,topicHolder.mTopicNumber,R.mipmap.icon_topic_join,30,30,10,2);
                    // The leading "0" makes an empty count parse as zero.
                    topicHolder.mTopicNumber.setText(NumberFormatter.format(Integer.valueOf("0"+ ToolsUtil.getNullString(topic.getShowUserCount())))+"人参与");
                    topicHolder.itemView.setOnClickListener(new TopicItemClickListener(this,topic));
                }
            }
        }

        @Override
        public int getItemCount() {
            // topics is public and can be set to null from outside, in which case the strip shows
            // no cards.
            return topics == null ?0: topics.size();
        }
    }

    /**
     * Holds the three views of one card. ButterKnife fills the annotated fields in the constructor
     * through the matching binding class.
     */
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
