/*
 * Adapter for the exam-notice list: each row is inflated from item_exam_notice and shows a
 * notice's title, plus a text joining its date and exam station.
 */
package com.priratix.csda_as.home.yorghome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.home.yorghome.entity.ResultBean;

import java.util.List;

/**
 * Exam notices as a list: each notice's title, date and exam station.
 */
public class NoticeAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is kept as given. Both notice response listeners refill it in place and
     * then call notifyDataSetChanged on this adapter.
     */
    private final List<ResultBean> notices;

    public NoticeAdapter(Context context, List<ResultBean> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public ResultBean getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one; both texts below are set on every call,
        // so a reused row shows only the current notice.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_exam_notice, parent, false);
        // The date and station name are joined with two spaces into one text.
        ResultBean notice = notices.get(position);
        ((TextView) row.findViewById(R.id.notice_title_tv)).setText(notice.getTitle());
        ((TextView) row.findViewById(R.id.notice_time_tv)).setText(notice.getNoticeTime() + "  " + notice.getExamStationName());
        return row;
    }
}
