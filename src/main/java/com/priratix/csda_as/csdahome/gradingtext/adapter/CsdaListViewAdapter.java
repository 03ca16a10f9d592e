/*
 * Backs a ListView of exam notices. Each row is inflated from item_teachlib, or reused when the
 * list recycles it. It shows the notice's title, its time and station, and its picture, which is
 * loaded through HttpUtil.Glide_loadimage.
 */
package com.priratix.csda_as.csdahome.gradingtext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.csdahome.gradingtext.model.ExamNotice;

import java.util.ArrayList;

/**
 * Exam notice rows: picture, title, and the date with the station.
 */
public class CsdaListViewAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ExamNotice> notices;

    public CsdaListViewAdapter(Context context, ArrayList<ExamNotice> notices) {
        this.context = context;
        // The caller's list is kept as is, not copied, and a null list becomes an empty one, so
        // getCount returns 0.
        this.notices = notices == null ? new ArrayList<ExamNotice>() : notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public ExamNotice getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every field is set below on each call, so a recycled row never keeps the previous
        // notice's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teachlib, parent, false);
        }
        // Two spaces separate time and station: time T and station S show as "T  S", and a null
        // field prints as the text null.
        ExamNotice notice = notices.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(notice.getTitle());
        ((TextView) convertView.findViewById(R.id.info)).setText(notice.getNoticeTime() + "  " + notice.getExamStationName());
        HttpUtil.Glide_loadimage(notice.getImgUrl(), (ImageView) convertView.findViewById(R.id.image), context, false);
        return convertView;
    }
}
