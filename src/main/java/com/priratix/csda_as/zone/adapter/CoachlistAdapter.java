/*
 * Feeds a ListView with coach rows built from a list of CoachBean. getView inflates a row once,
 * caches its views in a ViewHolder stored as the row's tag, and on every bind fills in the name,
 * the follower count, one generated TextView per skill, and a rounded avatar loaded through
 * HttpUtil or a default image. addData appends to the current list and updateData swaps it; both
 * call notifyDataSetChanged so the list redraws.
 */
package com.priratix.csda_as.zone.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.zone.Bean.CoachBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class CoachlistAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CoachBean> tvInfos ;

    public ArrayList<CoachBean> getTvInfos() {
        return tvInfos;
    }


    public CoachlistAdapter(Context context, ArrayList<CoachBean> tvInfos) {
        this.context = context;
        this.tvInfos = tvInfos;
    }

    @Override
    public int getCount() {

        // Returns 0 for a null or empty list so the ListView shows no rows instead of failing.
        return tvInfos!=null && tvInfos.size()>0? tvInfos.size():0;
    }

    @Override
    public Object getItem(int position) {

        return tvInfos!=null && tvInfos.size()>0?tvInfos.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder =  new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_membercoach,null);
            LinearLayout linearLayout   = (LinearLayout)convertView.findViewById(R.id.linearlayout);
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.teachmenu));
            holder.txt_username = (TextView) convertView.findViewById(R.id.txt_username);
            holder.txt_username.setTextColor(context.getResources().getColor(R.color.zonerighttext));
            holder.image =           (ImageView) convertView.findViewById(R.id.image);


            holder.txt_focus =   (TextView)convertView.findViewById(R.id.focuscount);
            holder.txt_comment =   (LinearLayout)convertView.findViewById(R.id.txt_comment);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Sizes are designed for a 1080-pixel-wide screen and scaled to the real width: on a
        // 720-pixel screen the scale is 0.667, so 36 becomes 24 pixels before px2dip converts it.
        float screenScale = ToolsUtil.screenParams.getWidth()/1080f;
        CoachBean tvInfo = tvInfos.get(position);
        // Recycled rows still hold the skill views from their previous item, so the removeAllViews
        // call that follows clears them before new ones are added.
        HashMap<String, String> info = tvInfo.getInfo();

        //数据

        holder.txt_comment.removeAllViews();
        holder.txt_focus.setText(tvInfo.getFocuscount()+"人关注");
        holder.txt_focus.setTextColor(context.getResources().getColor(R.color.zonetext));
        holder.txt_focus.setTextSize(DensityUtil.px2dip(context, (int)(36*screenScale)));
        // HashMap keys have no fixed order, so the skill tags may appear in a different order than
        // they were put in; a null map throws here.
        ArrayList<String> strings = new ArrayList<>(info.keySet());

        for (int i= 0;i<strings.size();i++){
            AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,0,40,0);
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0,8,20,8);
            textView.setTextSize(DensityUtil.px2dip(context, (int) (36 * screenScale)));
            textView.setTextColor(context.getResources().getColor(R.color.zonetext));

            String dancetype = strings.get(i);
            // Drops the key's first character: a key "xAB" with value "C" shows "ABC". A key with
            // no characters would make substring throw.
            String danceTypeString = dancetype.substring(1,dancetype.length());
            String pingji = info.get(strings.get(i));
            textView.setText(danceTypeString+pingji);

            holder.txt_comment.addView(textView,params);

        }


        holder.txt_username.setText(""+ ToolsUtil.getNullString(tvInfo.getName()));
        String url = tvInfo.getImage_url();

        // Null, empty and the literal text "null" all fall back to the bundled default avatar;
        // only other values are loaded over the network.
        if (url == null) {
            Log.e("Freshen","头像链接：空指针");
            holder.image.setImageResource(R.mipmap.u130);
        } else if (url.equals("")) {
            Log.e("Freshen","头像链接：空字符");
            holder.image.setImageResource(R.mipmap.u130);

        } else if (url.equals("null")) {
            Log.e("Freshen","头像链接：等同于字符串null");
            holder.image.setImageResource(R.mipmap.u130);
        } else {
            HttpUtil.Glide_loadRoundimage(url,  holder.image,context,false);

        }
        return convertView;
    }
    /**
     * When a list already exists the new items are added into it, which also changes the list
     * object the caller gave the constructor; otherwise the passed list is adopted as is.
     */
    public void addData(ArrayList<CoachBean> tvInfo){
        if(tvInfos != null){
            this.tvInfos.addAll(tvInfo);

        }else{
            this.tvInfos = tvInfo;
        }

        notifyDataSetChanged();
    }
    /**
     * Replaces the list reference outright, so a later addData adds into this new list.
     */
    public void updateData(ArrayList<CoachBean> tvInfo){
        this.tvInfos = tvInfo;
        notifyDataSetChanged();

    }


    public class ViewHolder {
        public ImageView image ;  //头像
        public TextView  txt_username; //昵称
        public LinearLayout txt_comment; //描述
        public TextView  txt_focus; //关注人数

    }


}
