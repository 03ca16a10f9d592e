/*
 * Supplies an AdapterView with one coach row per CoachInfo in list_info, the list that every
 * method here reads or changes. getView inflates item_coach only when there is no row to recycle
 * and caches its widgets in a ViewHolder. It then fills the row with the name and a sex icon, one
 * small text view per entry of the coach's info map, and an avatar with a local fallback. The add,
 * update and remove methods change list_info in place and then call notifyDataSetChanged so the
 * widget asks for its rows again.
 */
package com.priratix.find.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.Tools.HttpUtil;
import com.priratix.csda_as.R;
import com.priratix.find.Bean.CoachInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class CoachAdapter extends BaseAdapter {
    ArrayList<CoachInfo> list_info = new ArrayList<>();
    Context context;
    private LayoutInflater inflater;

    public CoachAdapter(Context Context) {
        context = Context;
        inflater = LayoutInflater.from(Context);
    }
    /**
     * Returns the backing list itself rather than a copy, so edits made through it appear only
     * after the next notifyDataSetChanged.
     */
    public ArrayList<CoachInfo> getList_info() {
        return list_info;
    }

    /**
     * The caller's list becomes the backing store, so later add and remove calls change that same
     * list.
     */
    public CoachAdapter(Context Context, ArrayList<CoachInfo> list){
        context = Context;
        inflater = LayoutInflater.from(Context);
        list_info = list;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows instead of throwing.
        return list_info == null || list_info.size() == 0 ? 0 : list_info.size();
    }

    @Override
    public CoachInfo getItem(int i) {
        // Returns null for a null or empty list; otherwise an index outside the list throws.
        return list_info == null || list_info.size() == 0 ? null : list_info.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // With no view to recycle, inflate item_coach and store its widget lookups in a tag; a
        // recycled row reuses the holder from its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_coach, null);
            holder.txt_username = (TextView) view.findViewById(R.id.txt_username);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.txt_comment = (LinearLayout) view.findViewById(R.id.txt_comment);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CoachInfo info = list_info.get(position);
        HashMap<String, String> infoMap = info.getInfo();
        //文本框结果
        holder.txt_comment.removeAllViews();
        // The old entry views are cleared first because a recycled row still holds the previous
        // coach's entries. HashMap key order is not fixed, so the order of entries can differ from
        // coach to coach.
        final ArrayList<String> strings = new ArrayList<String>(infoMap.keySet());
        for (int i = 0; i < strings.size(); i++) {
            LinearLayout.LayoutParams params_comment = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_comment.setMargins(0, 0, 40, 0);
            TextView txt = (TextView) TextView.inflate(view.getContext(), R.layout.item_coach_dance, null);
            // Drops the first character of each key, so a key "aBc" with the value "5" shows as
            // "Bc5". An empty key throws here.
            String dancetype=strings.get(i).substring(1,strings.get(i).length());
            txt.setText(dancetype+  infoMap.get(strings.get(i)));
            holder.txt_comment.addView(txt, params_comment);
        }
        Drawable drawable = null;
        // Only the two exact sex strings select an icon, and any other value leaves drawable null.
        // A null sex throws on equals.
        if (info.getSex().equals("男")) {
            drawable = context.getResources().getDrawable(R.drawable.icons_male_selected);
        } else if (info.getSex().equals("女")) {
            drawable = context.getResources().getDrawable(R.drawable.icons_famail_selected);
        }
        // setCompoundDrawables draws nothing without explicit bounds, so they are set first. The
        // else branch clears an icon left behind by a recycled row.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.txt_username.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.txt_username.setCompoundDrawables(null, null, null, null);
        }

        // Appending an empty string turns a null name into the text "null".
        holder.txt_username.setText(info.getName() + "");
        String url = info.getImage_url();
        // A null link, an empty link and the literal text "null" all show the u130 placeholder.
        // Any other value is handed to HttpUtil.Glide_loadRoundimage.
        if (url == null){
            Log.e("Freshen","头像链接：空指针");
            holder.image.setImageResource(R.drawable.u130);
        } else if(url.equals("")){
            Log.e("Freshen","头像链接：空字符");
            holder.image.setImageResource(R.drawable.u130);
        } else if(url.equals("null")){
            Log.e("Freshen","头像链接：等同于字符串null");
            holder.image.setImageResource(R.drawable.u130);
        } else {
            HttpUtil.Glide_loadRoundimage(url, holder.image, context, false);
        }
        return view;
    }

    static class ViewHolder {
        TextView txt_username;
        LinearLayout  txt_comment;
        ImageView image;
    }
    /**
     * Each mutator changes list_info first and then notifies, so the widget re-reads getCount and
     * getView.
     */
    public void addView(CoachInfo info) {
        list_info.add(info);
        this.notifyDataSetChanged();
    }
    public void addView(ArrayList<CoachInfo> info) {
        list_info.addAll(info);
        this.notifyDataSetChanged();
    }
    /**
     * Clears and refills in place so the reference returned by getList_info stays valid. Passing
     * that same list leaves it empty, because clear runs before addAll.
     */
    public void updateView(ArrayList<CoachInfo> info) {
        list_info.clear();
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
