package com.priratix.csda_as.home.yorghome.adapter;

import android.content.Context;

import com.priratix.csda_as.home.yorghome.entity.ResultBean;

import java.util.List;

/**
 * All the exam notices of an organisation, as the notice list shows them.
 */
public class NoticeListAdapter extends NoticeAdapter {

    public NoticeListAdapter(List<ResultBean> notices, Context context) {
        super(context, notices);
    }
}
