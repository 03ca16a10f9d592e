/*
 * Lays out the topic screen from the caller's list of row markers: each HotTopicModel becomes a
 * hot-topics row and any other item an all-topics row. The rows hold no topics themselves;
 * onBindViewHolder passes the adapter to each holder, which reads hotTopics or allTopics. The
 * setters replace or extend those lists and then redraw every row.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.base.adapter.item.BaseItem;
import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;
import com.priratix.csda_as.find.mvp.topic.holder.AllTopicHolder;
import com.priratix.csda_as.find.mvp.topic.holder.HotTopicHolder;
import com.priratix.csda_as.find.mvp.topic.model.HotTopicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic screen's rows: hot topics (HotTopicModel) and all topics (AllTopicModel); the holders
 * read the topics from hotTopics and allTopics.
 */
public class TopicListAdapter extends RecyclerView.Adapter<BaseViewHolder2> {
    private static final int TYPE_HOT = 0;
    private static final int TYPE_ALL = 1;
    public List<TopicBean> hotTopics = new ArrayList<>();
    public List<TopicBean> allTopics = new ArrayList<>();
    private final Context context;
    private final List<BaseItem> items;

    public TopicListAdapter(Context context, List<BaseItem> items) {
        this.context = context;
        // items is kept by reference, and the row count follows it rather than the topic lists, so
        // a caller who changes it must notify the adapter.
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, items [HotTopicModel, AllTopicModel] give types 0 then 1, which makes two
        // rows.
        return items.get(position) instanceof HotTopicModel ? TYPE_HOT : TYPE_ALL;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HOT) {
            return new HotTopicHolder(inflater.inflate(R.layout.item_topic_hot, parent, false));
        }
        return new AllTopicHolder(inflater.inflate(R.layout.item_topic_all, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        holder.bindData(items.get(position), position, this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setHotTopics(List<TopicBean> topics) {
        // The list is copied, so later edits to the caller's list do not reach the rows; a null
        // list throws here.
        hotTopics = new ArrayList<>(topics);
        notifyDataSetChanged();
    }

    public void setAllTopics(List<TopicBean> topics) {
        allTopics = new ArrayList<>(topics);
        notifyDataSetChanged();
    }

    public void addAllTopics(List<TopicBean> topics) {
        // Appends to the current list and redraws; a null list throws.
        allTopics.addAll(topics);
        notifyDataSetChanged();
    }
}
