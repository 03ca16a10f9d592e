/*
 * Puts two fixed header rows, a banner and a hot topics row, above a list of posts that a
 * TopicDetailAdapter owns. Positions from 2 on are shifted down by two before they reach that
 * adapter, and the view types it returns pass through unchanged. Post data goes straight to the
 * inner adapter. Its full-set change notices make this adapter redraw every row.
 */
package com.priratix.csda_as.find.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.model.BaseRefreshRx;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.find.mvp.holder.DanCircleTopHolder;
import com.priratix.csda_as.find.mvp.holder.DanCircleTopicHolder;
import com.priratix.csda_as.find.mvp.topic.adapter.TopicDetailAdapter;
import com.priratix.csda_as.find.mvp.topic.entity.ActivityHotTopic;
import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The dance-circle page: banner row, hot topics row, then the posts, which are shown (and praised,
 * reported, deleted) as in a topic's detail by {@link TopicDetailAdapter}.
 */
public class DanceCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The number of rows before the first post. Every post position is offset by this.
     */
    private static final int HEADERS = 2;
    /**
     * The inner adapter's own view types must differ from these two.
     */
    private static final int TYPE_TOP = 1001;
    private static final int TYPE_TOPICS = 1002;
    private final Context context;
    private final TopicDetailAdapter posts;
    private List<TopicBean> topics = new ArrayList<>();

    public DanceCircleAdapter(Context context) {
        this.context = context;
        posts = new TopicDetailAdapter(context);
        posts.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the banner and 1 the topics, while position 5 maps to post 3.
        return position == 0 ? TYPE_TOP : position == 1 ? TYPE_TOPICS : posts.getItemViewType(position - HEADERS);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_TOP) return new DanCircleTopHolder(inflater.inflate(R.layout.item_dan_circle_top, parent, false));
        if (viewType == TYPE_TOPICS) return new DanCircleTopicHolder(inflater.inflate(R.layout.item_dan_circle_topics, parent, false));
        return posts.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The banner holder gets no data here, and positions 0 and 1 never reach the post adapter.
        if (holder instanceof DanCircleTopicHolder) {
            ((DanCircleTopicHolder) holder).setTopics(topics);
        } else if (position >= HEADERS) {
            posts.onBindViewHolder(holder, position - HEADERS);
        }
    }

    @Override
    public int getItemCount() {
        // With no posts, the list still holds the two header rows.
        return HEADERS + posts.getItemCount();
    }

    public void setTopics(List<ActivityHotTopic> hotTopics) {
        // The topics are copied into a list of TopicBean, which compiles because each hot topic is
        // a TopicBean.
        topics = new ArrayList<TopicBean>(hotTopics);
        notifyDataSetChanged();
    }

    public void setCircles(List<CircleListBean.ResultBean> circles) {
        posts.setCircleList(circles);
    }

    public void addCircles(List<CircleListBean.ResultBean> circles) {
        posts.appendCircleList(circles);
    }

    public void appendList(List<CircleListBean.ResultBean> circles) {
        // Makes the same call as addCircles.
        posts.appendCircleList(circles);
    }

    public void refreshItem(BaseRefreshRx event, boolean animate) {
        // Ignores both arguments and redraws every row.
        notifyDataSetChanged();
    }

    public void removeItem(String id) {
        posts.removeCircleById(id);
    }
}
