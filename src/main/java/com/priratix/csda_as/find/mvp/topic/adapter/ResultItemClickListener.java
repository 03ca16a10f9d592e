/*
 * Each post row gets its own listener holding its post. A tap starts a detail screen and passes
 * the post's id as the "id" extra, the same for either screen.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import android.content.Intent;
import android.view.View;

import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.talentcircle.activity.CircleDetailActivity;
import com.priratix.csda_as.talentcircle.activity.CircleVideoDetailActivity;

/**
 * Opens a post's detail: the video screen for a video post, else the picture/text one.
 */
class ResultItemClickListener implements View.OnClickListener {
    private final TopicDetailAdapter adapter;
    private final CircleListBean.ResultBean bean;

    ResultItemClickListener(TopicDetailAdapter adapter, CircleListBean.ResultBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // getType() equal to 1 picks CircleVideoDetailActivity; any other value, such as 0 or 2,
        // picks CircleDetailActivity.
        Intent intent = new Intent(adapter.context, bean.getType() == 1 ? CircleVideoDetailActivity.class : CircleDetailActivity.class);
        intent.putExtra("id", bean.getId());
        adapter.context.startActivity(intent);
    }
}
