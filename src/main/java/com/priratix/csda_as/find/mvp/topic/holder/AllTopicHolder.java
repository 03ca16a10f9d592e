/*
 * Row holder that shows the full topic list in a nested vertical RecyclerView under a styled
 * title. The constructor binds the views, then initViews builds the inner AllTopicAdapter once per
 * holder. Each bindData call ignores the row's model and position, reads the parent
 * TopicListAdapter's allTopics field and hands that list to the inner adapter.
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
import com.priratix.csda_as.find.mvp.topic.adapter.AllTopicAdapter;
import com.priratix.csda_as.find.mvp.topic.adapter.TopicListAdapter;
import com.priratix.csda_as.find.mvp.topic.entity.TopicBean;
import com.priratix.csda_as.find.mvp.topic.model.AllTopicModel;
import com.priratix.csda_as.tools.tool.TitleStyler;

import java.util.List;

public class AllTopicHolder extends BaseViewHolder2<AllTopicModel, TopicListAdapter> {


    @BindView(R.id.list_all_topic)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView mTitle;

    private AllTopicAdapter adapter;
    private Context context;

    public AllTopicHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        // Must run after binding, because initViews uses mRecyclerView and mTitle.
        initViews();
    }

    private void initViews() {
        TitleStyler.styleTitle(context, mTitle,R.mipmap.ic_title_tag, 32, 44, 20, 2);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        adapter = new AllTopicAdapter(context);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(AllTopicModel item, int position, TopicListAdapter parent) {
        List<TopicBean> topics = parent.allTopics;
        // A null list leaves the inner adapter showing the topics it already had.
        if(topics!=null){
            adapter.setTopics(topics);
        }
    }
}
