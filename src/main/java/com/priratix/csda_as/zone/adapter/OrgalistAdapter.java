/*
 * Feeds a ListView with organization rows from a list of OrganizationInfo, each showing a name, a
 * description and an image loaded by Picasso through HttpUtil. Row views are inflated once and
 * cached in a ViewHolder kept as the row's tag. The add, update and remove methods each change the
 * backing list and call notifyDataSetChanged so the list redraws.
 */
package com.priratix.csda_as.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.csdahome.query.bean.OrganizationInfo;

import java.util.ArrayList;

public class OrgalistAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so the one-argument constructor leaves the adapter ready for
     * addView; the two-argument constructor adopts the caller's list, which may be null.
     */
    ArrayList<OrganizationInfo> list_info = new ArrayList<>();
    Context context;
    private LayoutInflater inflater;

    public ArrayList<OrganizationInfo> getList_info() {
        return list_info;
    }

    public OrgalistAdapter(Context context){
        this.context          =  context;
        inflater              =  LayoutInflater.from(context);
    }
    public OrgalistAdapter(Context context,ArrayList<OrganizationInfo> list){
        this.context          =  context;
        inflater              =  LayoutInflater.from(context);
        list_info        =  list;
    }
    @Override
    public int getCount() {
        // Null-safe, unlike getItem and the single-item addView, which need a non-null list.
        return list_info == null ?0:list_info.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        if (convertView == null)
        {
            viewHolder         =  new ViewHolder();
            convertView        =  inflater.inflate(R.layout.item_organization,null);
            viewHolder.txt_username = (TextView) convertView.findViewById(R.id.txt_username);
            viewHolder.txt_username.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.image        =  (ImageView)convertView.findViewById(R.id.image);

            viewHolder.txt_comment  =  (TextView) convertView.findViewById(R.id.txt_comment);

            convertView.setTag(viewHolder);
        } else  {
            viewHolder   = (ViewHolder) convertView.getTag();
        }
        // This layout is looked up on every bind rather than held in the ViewHolder, and its
        // background is set again each time.
        RelativeLayout relativelayout  = (RelativeLayout) convertView.findViewById(R.id.relativelayout);

        relativelayout.setBackgroundColor(context.getResources().getColor(R.color.teachmenu));

        OrganizationInfo info = list_info.get(position);
        viewHolder.txt_comment.setText(info.getInfo());
        viewHolder.txt_username.setText(""+info.getName());

        String url = info.getImage_url();
        HttpUtil.Picasso_loadimage(url, viewHolder.image,context,true);


        return convertView;
    }
    public void addView(OrganizationInfo info){
        list_info.add(info);
        notifyDataSetChanged();
    }
    /**
     * Adds into the existing list, which may be the caller's list from the constructor, or adopts
     * the given list when none exists.
     */
    public void addView(ArrayList<OrganizationInfo> info){
        if (list_info != null) {
            list_info.addAll(info);
        }else{
            list_info = info;
        }
        notifyDataSetChanged();
    }
    /**
     * The list is cleared before copying, so the argument must be a different list from
     * getList_info(); passing the same object leaves the adapter empty.
     */
    public void updateView(ArrayList<OrganizationInfo> info){
        if (list_info == null) {
            list_info = new ArrayList<>();
        }
        list_info.clear();
        list_info.addAll(info);
        notifyDataSetChanged();
    }
    /**
     * An index outside 0 to size minus one throws IndexOutOfBoundsException.
     */
    public void remove( int pos){
        list_info.remove(pos);
        notifyDataSetChanged();

    }
    public void removeAll(){
        list_info.clear();
        notifyDataSetChanged();

    }

    static class ViewHolder{
        ImageView image;    //头像
        TextView txt_username;    //昵称
        TextView txt_comment;   //描述
    }

}
