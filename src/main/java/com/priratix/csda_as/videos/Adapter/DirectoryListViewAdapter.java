/*
 * Supplies video rows for a directory list, showing each video's length and name. getView inflates
 * item_directory only when no recycled row is given and keeps the two text views in a ViewHolder
 * tag for reuse.
 */
package com.priratix.csda_as.videos.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.videos.Bean.VedioInfo;

import java.util.ArrayList;

public class DirectoryListViewAdapter extends BaseAdapter {

    /**
     * The two-argument constructor replaces this empty list with the caller's list and shares it.
     */
    ArrayList<VedioInfo> list_info = new ArrayList<VedioInfo>();

    private LayoutInflater inflater;  // 动态布局映射
    private Context  context;
    public DirectoryListViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context=context;
    }

    public DirectoryListViewAdapter(Context context, ArrayList<VedioInfo> list) {
        inflater = LayoutInflater.from(context);
        list_info = list;
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null list and an empty list both give zero rows.
        if (list_info != null && list_info.size()!=0) {
            count = list_info.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        // Returns null for a null or empty list rather than reading from it.
        if (list_info != null && list_info.size()!=0) {
            object = list_info.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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

        VedioInfo mVedioinfo=list_info.get(position);

  if(mVedioinfo.getThumbnail1()!=null){


  }
        // The length is shown with an "s" suffix, so a length of 90 shows as "90s".
        holder.time.setText(mVedioinfo.getVendioLength()+"s");
        holder.title.setText(mVedioinfo.getVedioName());


        return convertView;
    }

    static class ViewHolder {
        public ImageView img;
        public TextView time,title;
    }
}
