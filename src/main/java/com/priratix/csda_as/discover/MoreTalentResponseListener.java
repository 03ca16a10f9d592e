package com.priratix.csda_as.discover;

import com.priratix.csda_as.Tools.JsonUtil;
import com.priratix.csda_as.discover.models.TalentModel;
import com.priratix.csda_as.tools.HttpTask;

import java.util.ArrayList;

/**
 * A page of the popularity list: the first page replaces the rows, a later one is appended, and
 * a page with rows moves on to the next. An empty page leaves the page number, so the next scroll
 * asks for it again.
 */
class MoreTalentResponseListener implements HttpTask.SuccessListener {
    private final MoreTalentActivity activity;

    MoreTalentResponseListener(MoreTalentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        ArrayList<TalentModel> talents = JsonUtil.Json2TalentInfo(activity, result);
        if (activity.queryModel.pageNo == 1) {
            activity.adapter.removeAll();
        }
        if (talents != null) {
            activity.adapter.addDatas(talents);
            activity.queryModel.pageNo++;
        }
        activity.handler.sendEmptyMessage(0);
        activity.handler.sendEmptyMessage(1);
    }
}
