/*
 * Supplies a ListView with course directory rows, each showing a video's length and name from a
 * list of VedioInfo. A row is inflated from item_directory only when none is recycled. Its two
 * text views are cached in a ViewHolder kept as the row's tag.
 */
package com.priratix.videos.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.videos.Bean.VedioInfo;

import java.util.ArrayList;

/**
 * Description: 课程详情页面中的 目录 适配器
 * * 用来加载 listview 的item
 */
public class DirectoryListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private Context context;
    /**
     * Starts as an empty list, so the one-argument constructor yields zero rows; the two-argument
     * constructor replaces it with the caller's list, which may be null.
     */
    ArrayList<VedioInfo> list_info = new ArrayList<VedioInfo>();

    public DirectoryListViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public DirectoryListViewAdapter(Context context, ArrayList<VedioInfo> list) {
        inflater = LayoutInflater.from(context);
        list_info = list;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return list_info != null && list_info.size() != 0 ? list_info.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return list_info != null && list_info.size() != 0 ? list_info.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_directory, null);
            holder.time = (TextView) convertView.findViewById(R.id.vedio_time);
            holder.title = (TextView) convertView.findViewById(R.id.directory_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
         VedioInfo videoinfo = list_info.get(pos);
        if (videoinfo.getThumbnail1() != null) {
        }
        // The length is shown with an s suffix, so a length of 90 is displayed as 90s.
        holder.time.setText(videoinfo.getVendioLength() + "s");
        holder.title.setText(videoinfo.getVedioName());


        return convertView;
    }

    static class ViewHolder {
        public ImageView img;//标题的图片
        public TextView time;//视频时长
        public TextView title;//视频名称

    }
}
