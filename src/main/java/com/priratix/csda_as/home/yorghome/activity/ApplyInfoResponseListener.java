/*
 * Success callback for the notice request: parses the reply with NoticeReply, refills the
 * activity's two lists in place, and then tells both adapters to redraw.
 */
package com.priratix.csda_as.home.yorghome.activity;

import com.priratix.csda_as.home.yorghome.entity.ResultBean;
import com.priratix.csda_as.tools.HttpTask;
import java.util.List;

/**
 * The organisation's exam notices: the first four as pictures in the grid, all in the list.
 */
public class ApplyInfoResponseListener implements HttpTask.SuccessListener {
    private final ApplyInfoActivity activity;

    public ApplyInfoResponseListener(ApplyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        List<ResultBean> notices = NoticeReply.parse(result);
        activity.notices.clear();
        activity.notices.addAll(notices);
        activity.gridItems.clear();
        // Example: with 10 notices the grid gets the first four, with 2 it gets both, and an empty
        // reply leaves it empty.
        activity.gridItems.addAll(notices.subList(0, Math.min(4, notices.size())));
        activity.noticeAdapter.notifyDataSetChanged();
        activity.gridAdapter.notifyDataSetChanged();
    }
}
