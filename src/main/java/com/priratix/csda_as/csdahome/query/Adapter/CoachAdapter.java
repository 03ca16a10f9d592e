/*
 * Supplies the rows of a coach list held in list_info, each showing a name with a sex icon, a
 * round avatar and one chip for each entry of the coach's info map. getView inflates
 * item_membercoach only when no recycled view is passed in, and keeps that view's children in a
 * ViewHolder stored as its tag. Every bind rebuilds the chips and resets the icon and the image,
 * so nothing from a previously shown row stays on screen. The add, update and remove methods
 * change list_info and then call notifyDataSetChanged so the list redraws.
 */
package com.priratix.csda_as.csdahome.query.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.csdahome.query.bean.CoachInfo;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class CoachAdapter extends BaseAdapter {
    Context context;
    /**
     * Backing list for every row; the two-argument constructor replaces it with the caller's list
     * rather than copying it.
     */
    ArrayList<CoachInfo> list_info = new ArrayList<CoachInfo>();
    private LayoutInflater inflater;

    public ArrayList<CoachInfo> getList_info() {
        return list_info;
    }

    public CoachAdapter(Context context) {
        this.context = context;
    }

    public CoachAdapter(Context context, ArrayList<CoachInfo> list_info) {
        this.context = context;
        this.list_info = list_info;
    }

    @Override
    public int getCount() {
        // Treats a null or empty list as zero rows, so the list view asks for no views.
        return list_info == null || list_info.size() == 0 ? 0 : list_info.size();
    }

    @Override
    public CoachInfo getItem(int i) {
        return list_info == null || list_info.size() == 0 ? null : list_info.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view;
        // A null convertView means a new row: inflate it once and cache its children in the
        // holder; otherwise reuse the holder kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_membercoach, null);
            holder.txt_username = (TextView) view.findViewById(R.id.txt_username);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.txt_comment = (LinearLayout) view.findViewById(R.id.txt_comment);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        CoachInfo temp = list_info.get(position);
        HashMap<String, String> info = temp.getInfo();

        // Recycled rows still hold the chips of the coach they showed before, so they are cleared
        // before new ones are added.
        holder.txt_comment.removeAllViews();

        // Chips follow the HashMap's key iteration order, which is not guaranteed to match
        // insertion order.
        ArrayList<String> strings = new ArrayList<String>(info.keySet());
        for (int i = 0; i < strings.size(); i++) {
            AutoLinearLayout.LayoutParams lp = new AutoLinearLayout.LayoutParams(
                    AutoLinearLayout.LayoutParams.WRAP_CONTENT, AutoLinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 40, 0);
            TextView rb = new TextView(viewGroup.getContext());
            rb.setGravity(Gravity.CENTER);
            rb.setBackgroundResource(R.drawable.shape_register_makesure_btn);

            rb.setPadding(10, 8, 10, 8);
            String msg = strings.get(i);
            // The chip shows the key without its first character followed by the value, e.g. key
            // "xAge" with value "30" shows "Age30".
            rb.setText(msg.substring(1, msg.length()) + info.get(strings.get(i)));
            holder.txt_comment.addView(rb, lp);
        }

        Drawable nav_up = null;
        // The two sex values compared here select the male or female icon; any other value leaves
        // nav_up null.
        if (temp.getSex().equals("男")) {
            nav_up = context.getResources().getDrawable(R.drawable.icons_male_selected);
        } else if (temp.getSex().equals("女")) {
            nav_up = context.getResources().getDrawable(R.drawable.icons_famail_selected);
        }
        if (nav_up != null) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            holder.txt_username.setCompoundDrawables(nav_up, null, null, null);
        } else {
            // Clears an icon that a recycled row may still carry.
            holder.txt_username.setCompoundDrawables(null, null, null, null);
        }

        // Concatenation turns a null name into the text "null" instead of passing null to setText.
        holder.txt_username.setText(temp.getName() + "");

        //头像
        String imageurl = temp.getImage_url();

        //加载图片
        if (imageurl == null) {
            // A null URL, an empty one or the literal text "null" all fall back to the u130
            // placeholder; only other values are loaded as a round image.
            Log.e("Freshen", "头像链接：空指针");
            holder.image.setImageResource(R.mipmap.u130);
        } else if (imageurl.equals("")) {
            Log.e("Freshen", "头像链接：空字符");
            holder.image.setImageResource(R.mipmap.u130);
        } else if (imageurl.equals("null")) {
            Log.e("Freshen", "头像链接：等同于字符串null");
            holder.image.setImageResource(R.mipmap.u130);
        } else {
            HttpUtil.Glide_loadRoundimage(imageurl, holder.image, context , false);
        }


        return view;
    }

    public void addView(CoachInfo info) {
        list_info.add(info);

        this.notifyDataSetChanged();
    }

    public void addView(ArrayList<CoachInfo> info) {
        list_info.addAll(info);

        this.notifyDataSetChanged();
    }

    public void updateView(ArrayList<CoachInfo> info) {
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
     * Holds the row's child views so rebinding skips findViewById.
     */
    public static class ViewHolder {
        public TextView txt_username;
        public LinearLayout txt_comment;
        public ImageView image;
    }

}
