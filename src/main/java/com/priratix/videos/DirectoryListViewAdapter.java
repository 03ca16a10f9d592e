/*
 * Turns a list of VedioInfo records into rows of the item_directory layout, showing each video's
 * length and name. getCount and getItem treat a null or empty list as having no rows. getView
 * inflates a row only when no recycled view is given. It keeps the row's child views in a
 * ViewHolder stored as the view's tag, and refills them for every position, including on recycled
 * rows.
 */
package com.priratix.videos;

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

public class DirectoryListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts as an empty list, so an adapter built with the one-argument constructor reports 0
     * rows.
     */
    ArrayList<VedioInfo> list_info = new ArrayList<VedioInfo>();

    public DirectoryListViewAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the default empty list with the caller's list, which may be null; getCount and
     * getItem both guard that case.
     */
    public DirectoryListViewAdapter(Context context, ArrayList<VedioInfo> list) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.list_info = list;
    }


    @Override
    public int getCount() {
        return (list_info != null && list_info.size() != 0) ? list_info.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // For a null or empty list this returns null instead of indexing, so it never throws on an
        // absent list.
        return (list_info != null && list_info.size() != 0) ? list_info.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_directory, null);
            holder.img = (ImageView) convertView.findViewById(R.id.video_pro);
            holder.time = (TextView) convertView.findViewById(R.id.vedio_time);
            holder.title = (TextView) convertView.findViewById(R.id.directory_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getCount bounds the position, so this lookup stays inside the list.
        VedioInfo info = list_info.get(position);
        if (info.getThumbnail1() != null) {
        }
        // The length is joined with the "s" suffix, so a length of 90 displays as "90s".
        holder.time.setText(info.getVendioLength() + "s");
        holder.title.setText(info.getVedioName());

        return convertView;
    }

    static class ViewHolder {
        public ImageView img;
        public TextView time;
        public TextView title;
    }
}
