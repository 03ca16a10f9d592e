/*
 * Builds and shows a new one-entry menu dialog on each tap, offering DELETE when the logged-in
 * user wrote the post and TIP_OFF otherwise.
 */
package com.priratix.csda_as.find.mvp.topic.adapter;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.custom.WindowChooseDialog;

/**
 * A post's menu: 删除 for one's own post, else 举报. The list carries the post as its tag for
 * ItemClickListener.
 */
class MenuClickListener implements View.OnClickListener {
    static final String DELETE = "删除";
    static final String TIP_OFF = "举报";
    private final TopicDetailAdapter adapter;
    private final CircleListBean.ResultBean bean;

    MenuClickListener(TopicDetailAdapter adapter, CircleListBean.ResultBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // A post counts as one's own only with user info, a login, and the author's id as text
        // equal to the login's user id; for example, author id 42 with user id "42" gives DELETE.
        boolean own = bean.getUserInfo() != null && ToolsUtil.logininfo.isLogin()
                && String.valueOf(bean.getUserInfo().getId()).equals(ToolsUtil.logininfo.getUserid());
        ListView list = new ListView(adapter.context);
        list.setAdapter(new ArrayAdapter<>(adapter.context, android.R.layout.simple_list_item_1, new String[]{own ? DELETE : TIP_OFF}));
        // The tag is how the shared adapter.itemClickListener learns which post the menu belongs
        // to.
        list.setTag(bean);
        list.setOnItemClickListener(adapter.itemClickListener);
        // The dialog is stored in the adapter so that ItemClickListener can dismiss it.
        adapter.chooseDialog = new WindowChooseDialog(adapter.context);
        adapter.chooseDialog.setContentView(list);
        adapter.chooseDialog.show();
    }
}
