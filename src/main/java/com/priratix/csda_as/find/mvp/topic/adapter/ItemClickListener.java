/*
 * Acts on the single entry of the post menu built by MenuClickListener, which tags the list with
 * the post and stores the dialog in the adapter.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.circle.activity.TipOffActivity;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.circle.entity.DelCircleByIdRx;
import com.priratix.csda_as.talentcircle.presenter.ActionCallback;

/**
 * A choice in a post's menu: delete the post (then every list drops it) or report it.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final TopicDetailAdapter adapter;

    ItemClickListener(TopicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed first, so it closes whichever branch runs, including a delete
        // that later fails.
        adapter.chooseDialog.dismiss();
        final CircleListBean.ResultBean bean = (CircleListBean.ResultBean) parent.getTag();
        // Any entry that is not DELETE can only be TIP_OFF, because the menu holds just one of the
        // two.
        if (MenuClickListener.DELETE.equals(parent.getItemAtPosition(position))) {
            adapter.circleHelper.Delete(bean, adapter.context, new ActionCallback() {
                @Override
                public void success() {
                    // The deletion is announced by id only after circleHelper reports success;
                    // fail() does nothing, so no event goes out.
                    RxBus.getInstance().post(new DelCircleByIdRx(bean.getId()));
                }

                @Override
                public void fail() {
                }
            });
        } else {
            Intent intent = new Intent(adapter.context, TipOffActivity.class);
            intent.putExtra("id", bean.getId());
            // A post without user info is reported with an empty nickname instead of throwing.
            intent.putExtra("nickName", bean.getUserInfo() == null ? "" : bean.getUserInfo().getNickName());
            adapter.context.startActivity(intent);
        }
    }
}
