/*
 * Row holder that shows hot topics in a nested horizontal RecyclerView under a styled title. The
 * constructor binds the views, then initViews builds the inner HotTopicAdapter once per holder.
 * Each bindData call ignores the row's model and position, reads the parent TopicListAdapter's
 * hotTopics field and hands that list to the inner adapter.
 */
package com.priratix.csda_as.find.mvp.topic.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.find.mvp.topic.adapter.HotTopicAdapter;
import com.priratix.csda_as.find.mvp.topic.adapter.TopicListAdapter;
import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;
import com.priratix.csda_as.find.mvp.topic.model.HotTopicModel;
import com.priratix.csda_as.tools.tool.TitleStyler;

import java.util.List;

public class HotTopicHolder extends BaseViewHolder2<HotTopicModel,TopicListAdapter> {

    @BindView(R.id.list_hot_topic)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView mTitle;

    private HotTopicAdapter adapter;
    private Context context;

    public HotTopicHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        // Must run after binding, because initViews uses mRecyclerView and mTitle.
        initViews();
    }

    private void initViews() {
        TitleStyler.styleTitle(context, mTitle,R.mipmap.ic_title_tag, 32, 44, 20, 2);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        adapter = new HotTopicAdapter(context);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(HotTopicModel item, int position, TopicListAdapter parent) {
        List<TopicBean> topics = parent.hotTopics;
        // A null list leaves the inner adapter showing the hot topics it already had.
        if(topics!=null){
            adapter.setTopics(topics);
        }
    }

}
