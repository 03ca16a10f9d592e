package com.priratix.csda_as.home.yorghome.mvp.view;

import com.google.gson.Gson;
import com.priratix.csda_as.circle.entity.CircleListBean;
import com.priratix.csda_as.tools.HttpTask;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the org circle: page 1 replaces the list, a later one adds to it; a page with nothing stays on the page before.
 */
public class OrgCircleSuccessListener implements HttpTask.SuccessListener {
    private final OrgCircleActivity activity;

    public OrgCircleSuccessListener(OrgCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        CircleListBean bean = new Gson().fromJson(result, CircleListBean.class);
        List<CircleListBean.ResultBean> list = bean == null || bean.getResult() == null ? new ArrayList<CircleListBean.ResultBean>() : bean.getResult();
        OrgCircleActivity.setCircleTypes(list);
        if (activity.pageIndex == 1) {
            activity.circleAdapter.setData(list);
        } else if (list.isEmpty()) {
            activity.pageIndex--;
        } else {
            activity.circleAdapter.append(list);
        }
        activity.mOrgCircleRv.refreshComplete(list.size());
        activity.isLoadingMore = false;
        activity.isRefreshing = false;
    }
}
