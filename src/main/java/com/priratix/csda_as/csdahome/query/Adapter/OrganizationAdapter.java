/*
 * Supplies rows of an organization list, each showing a name, an intro text and an image loaded
 * from the item's URL. getView inflates item_organization only for new rows and reuses a
 * ViewHolder kept in the view tag for recycled ones. The mutating methods change list_info and
 * call notifyDataSetChanged so the attached list redraws.
 */
package com.priratix.csda_as.csdahome.query.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.csdahome.query.bean.OrganizationInfo;

import java.util.ArrayList;

public class OrganizationAdapter extends BaseAdapter {
    Context context;
    ArrayList<OrganizationInfo> list_info = new ArrayList<OrganizationInfo>();
    private LayoutInflater inflater;

    public OrganizationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public OrganizationAdapter(Context context, ArrayList<OrganizationInfo> list_info) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list_info = list_info;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; the list can become null only through the two-argument
        // constructor.
        return list_info == null ? 0 : list_info.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Uses the inflater created in the constructor; a recycled convertView skips inflation
            // and lookups.
            view = inflater.inflate(R.layout.item_organization, null);
            holder.txt_username = (TextView) view.findViewById(R.id.txt_username);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.txt_comment = (TextView) view.findViewById(R.id.txt_comment);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        OrganizationInfo p = list_info.get(position);
        holder.txt_comment.setText(p.getInfo());
        holder.txt_username.setText(p.getName() + "");

        //头像
        String imageurl = p.getImage_url();

        // Every bind reloads the image, replacing whatever a recycled row showed before.
        HttpUtil.Picasso_loadimage(imageurl, holder.image, context, true);

        return view;
    }

    public void addView(OrganizationInfo info) {
        list_info.add(info);

        this.notifyDataSetChanged();
    }

    public void addView(ArrayList<OrganizationInfo> info) {
        // When the list is null the given list is adopted by reference rather than copied.
        if (list_info != null) {
            list_info.addAll(info);
        } else {
            list_info = info;
        }

        this.notifyDataSetChanged();
    }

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

    /**
     * Caches the three child views looked up when the row was first inflated.
     */
    static class ViewHolder {
        TextView txt_username;
        TextView txt_comment;
        ImageView image;
    }

}
