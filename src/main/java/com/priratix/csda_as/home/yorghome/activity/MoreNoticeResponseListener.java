/*
 * Success callback for the full notice request: replaces the activity's notices list in place with
 * the parsed reply, then redraws the list.
 */
package com.priratix.csda_as.home.yorghome.activity;

import com.priratix.csda_as.tools.HttpTask;

/**
 * All the organisation's exam notices, in the list.
 */
public class MoreNoticeResponseListener implements HttpTask.SuccessListener {
    private final MoreNoticeActivity activity;

    public MoreNoticeResponseListener(MoreNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // Clears first, so a reply without a result array leaves the list empty rather than
        // keeping the old notices.
        activity.notices.clear();
        activity.notices.addAll(NoticeReply.parse(result));
        activity.noticeAdapter.notifyDataSetChanged();
    }
}
