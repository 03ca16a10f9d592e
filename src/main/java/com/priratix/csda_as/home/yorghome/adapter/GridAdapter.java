/*
 * Adapter for the notice grid: each cell is inflated from item_exam_notice_grid and shows one
 * notice's picture and title, taken from the list it was given.
 */
package com.priratix.csda_as.home.yorghome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.home.yorghome.entity.ResultBean;
import com.priratix.csda_as.tools.ApiUrls;

import java.util.List;

/**
 * Exam notices as a grid: each notice's picture over its title.
 */
public class GridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is kept as given, so changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    private final List<ResultBean> notices;

    public GridAdapter(Context context, List<ResultBean> notices) {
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
        // The id is the position itself, so a notice's id changes whenever the list is refilled in
        // a different order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one; the picture and title below are set on
        // every call, so a reused cell shows no stale notice.
        View cell = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_exam_notice_grid, parent, false);
        ResultBean notice = notices.get(position);
        ApiUrls.loadImage(notice.getImgUrl(), (ImageView) cell.findViewById(R.id.notice_pic_iv), context, false);
        ((TextView) cell.findViewById(R.id.notice_title_tv)).setText(notice.getTitle());
        return cell;
    }
}
