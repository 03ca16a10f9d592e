package com.priratix.csda_as.circle.adapter;

import android.content.Context;

import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.find.mvp.topic.adapter.TopicDetailAdapter;

import java.util.List;

/**
 * A list of circle posts, shown (and praised, reported, deleted) as a topic shows its posts.
 */
public class CircleListAdapter extends TopicDetailAdapter {

    public CircleListAdapter(Context context) {
        super(context);
    }

    public void setData(List<CircleListBean.ResultBean> posts) {
        setCircleList(posts);
    }

    public void append(List<CircleListBean.ResultBean> posts) {
        appendCircleList(posts);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** Stops listening to the praise and delete events. */
    public void release() {
        unsubscribe();
    }
}
