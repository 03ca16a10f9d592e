/*
 * Binds a list of OrganizationInfo to item_organization rows, each showing a name, one description
 * text and an image loaded via HttpUtil.Picasso_loadimage. All methods share list_info. The add,
 * update and remove methods change it in place and then call notifyDataSetChanged.
 */
package com.priratix.find.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.Tools.HttpUtil;
import com.priratix.csda_as.R;
import com.priratix.find.Bean.OrganizationInfo;

import java.util.ArrayList;

public class OrganizationAdapter extends BaseAdapter {
    ArrayList<OrganizationInfo> list_info = new ArrayList<>();
    Context context;
    private LayoutInflater inflater;

    public OrganizationAdapter(Context Context) {
        context = Context;
        inflater = LayoutInflater.from(Context);
    }

    /**
     * The passed list becomes the backing store, so changes made through this adapter also reach
     * the caller's list. A null list makes getCount throw.
     */
    public OrganizationAdapter(Context Context, ArrayList<OrganizationInfo> list){
        context = Context;
        inflater = LayoutInflater.from(Context);
        list_info = list;
    }

    @Override
    public int getCount() {
        return list_info.size();
    }

    @Override
    public OrganizationInfo getItem(int i) {
        return list_info.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // New rows are inflated once and their views cached in a ViewHolder tag. Every field is
        // rewritten below, so a recycled row keeps nothing stale.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_organization, null);
            holder.txt_username = (TextView) view.findViewById(R.id.txt_username);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.txt_comment = (TextView) view.findViewById(R.id.txt_comment);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OrganizationInfo info = list_info.get(position);
        holder.txt_comment.setText(info.getInfo());
        // Concatenating an empty string shows a null name as the text "null".
        holder.txt_username.setText(info.getName() + "");
        String url = info.getImage_url();
        // Unlike CoachAdapter, no placeholder is chosen here; the URL is passed through unchanged.
        HttpUtil.Picasso_loadimage(url, holder.image, context, true);
        return view;
    }

    static class ViewHolder {
        TextView txt_username, txt_comment;
        ImageView image;
    }
    public void addView(OrganizationInfo info) {
        list_info.add(info);
        this.notifyDataSetChanged();
    }
    public void addView(ArrayList<OrganizationInfo> info) {
        list_info.addAll(info);
        this.notifyDataSetChanged();
    }
    /**
     * Refills in place. Passing list_info itself leaves it empty, because clear runs before
     * addAll.
     */
    public void updateView(ArrayList<OrganizationInfo> info) {
        list_info.clear();
        list_info.addAll(info);
        this.notifyDataSetChanged();
    }
    public void remove(int pos) {
        list_info.remove(pos);
        this.notifyDataSetChanged();
    }
    public void removeAll() {
        list_info.clear();
        this.notifyDataSetChanged();
    }
}
