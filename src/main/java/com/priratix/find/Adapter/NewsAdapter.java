/*
 * Binds a list of NewsInfo to item_news rows, showing the organization, time, view count and title
 * as text and loading each image through HttpUtil.Picasso_loadimage. list_info is the single
 * backing list for all methods. The add and remove methods change it and call notifyDataSetChanged
 * so the widget redraws.
 */
package com.priratix.find.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.R;
import com.priratix.find.Bean.NewsInfo;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
    ArrayList<NewsInfo> list_info = new ArrayList<>();
    Context context;
    private LayoutInflater inflater;

    public NewsAdapter(Context Context) {
        context = Context;
        inflater = LayoutInflater.from(Context);
    }

    /**
     * Keeps the caller's list as the backing store. getCount and getItem do not check for null, so
     * a null list throws at the first count.
     */
    public NewsAdapter(Context Context, ArrayList<NewsInfo> list){
        context = Context;
        inflater = LayoutInflater.from(Context);
        list_info = list;
    }

    @Override
    public int getCount() {
        return list_info.size();
    }

    @Override
    public NewsInfo getItem(int i) {
        return list_info.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only new rows are inflated and have their lookups cached in a ViewHolder tag. Every
        // field is rewritten below, so a recycled row keeps no stale text.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_news, null);
            holder.organizationName = (TextView) view.findViewById(R.id.organizationName);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.viewCount = (TextView) view.findViewById(R.id.viewCount);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.image = (ImageView) view.findViewById(R.id.image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        NewsInfo info = list_info.get(position);
        holder.organizationName.setText(info.getOrganizationName());
        holder.time.setText(info.getNewTime());
        // viewCount and newTime are Strings in NewsInfo, so they appear exactly as received,
        // without formatting.
        holder.viewCount.setText(info.getViewCount());
        holder.title.setText(info.getTitle());
        String url = info.getImage_url();
        // The URL goes to the helper as it is, with no null or empty check here.
        HttpUtil.Picasso_loadimage(url, holder.image, context, true);
        return view;
    }

    static class ViewHolder {
        TextView organizationName, time, viewCount, title;
        ImageView image;
    }
    public void addView(NewsInfo info) {
        list_info.add(info);
        this.notifyDataSetChanged();
    }
    public void addView(ArrayList<NewsInfo> info) {
        list_info.addAll(info);
        this.notifyDataSetChanged();
    }
    /**
     * Later rows shift down by one index, and an out-of-range pos throws.
     */
    public void remove(int pos) {
        list_info.remove(pos);
        this.notifyDataSetChanged();
    }
    public void removeAll() {
        list_info.clear();
        this.notifyDataSetChanged();
    }
}
