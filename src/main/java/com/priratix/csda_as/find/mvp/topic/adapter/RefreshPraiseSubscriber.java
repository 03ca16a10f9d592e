/*
 * Applies a RefreshPraiseRx event to the adapter's items: every post with the event's id takes the
 * new praise flag and count, then the list redraws.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import com.priratix.csda_as.base.model.MultiTypeModel;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.circle.entity.RefreshPraiseRx;

import rx.functions.Action1;

/**
 * Shows a post's new praise state wherever the post is listed.
 */
class RefreshPraiseSubscriber implements Action1<RefreshPraiseRx> {
    private final TopicDetailAdapter adapter;

    RefreshPraiseSubscriber(TopicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(RefreshPraiseRx event) {
        // The loop scans all items rather than stopping at the first match, so every copy of the
        // post is updated; rows holding other data are skipped.
        for (MultiTypeModel item : adapter.items) {
            if (item.getDataSource() instanceof CircleListBean.ResultBean) {
                CircleListBean.ResultBean bean = (CircleListBean.ResultBean) item.getDataSource();
                if (event.getId().equals(bean.getId())) {
                    bean.setIfPraise(event.getIfPraise());
                    bean.setPraiseCount(event.getPraiseCount());
                }
            }
        }
        // This runs once after the loop, even when no post matched.
        adapter.notifyDataSetChanged();
    }
}
