/*
 * Toggles a post's praise from its button, which requires a login. It sends the toggle through
 * circleHelper and, on success, posts the post's id with its new flag and count to RxBus.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import android.view.View;

import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.circle.entity.RefreshPraiseRx;
import com.priratix.csda_as.circle.viewholder.BaseViewHolder;
import com.priratix.csda_as.talentcircle.presenter.ActionCallback;

/**
 * Praises a post or takes the praise back, after login; the new state goes out as RefreshPraiseRx.
 */
class PraiseClickListener implements View.OnClickListener {
    private final TopicDetailAdapter adapter;
    private final CircleListBean.ResultBean bean;
    private final BaseViewHolder holder;
    private final int position;

    PraiseClickListener(TopicDetailAdapter adapter, CircleListBean.ResultBean bean, BaseViewHolder holder, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A user who is not logged in is sent to login, and no request is made.
        if (!ToolsUtil.logininfo.isLogin()) {
            adapter.startLogin();
            return;
        }
        // The button is disabled while the request runs so repeat taps cannot send a second one;
        // both callbacks enable it again.
        holder.mPraisell.setEnabled(false);
        adapter.circleHelper.Praise(bean, adapter.context, new ActionCallback() {
            @Override
            public void success() {
                holder.mPraisell.setEnabled(true);
                // The new state is the flip of the bean's current one. ifPraise "1" with count 5
                // gives "0" and 4, and any other flag with count 5 gives "1" and 6. The bean is
                // not changed here; RefreshPraiseSubscriber updates beans from the event.
                boolean praised = "1".equals(bean.getIfPraise());
                RxBus.getInstance().post(new RefreshPraiseRx(bean.getId(), praised ? "0" : "1",
                        bean.getPraiseCount() + (praised ? -1 : 1)));
            }

            @Override
            public void fail() {
                holder.mPraisell.setEnabled(true);
            }
        });
    }
}
