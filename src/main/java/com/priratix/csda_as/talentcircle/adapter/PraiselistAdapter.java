/*
 * Backs a ListView of users who liked a post, one row per UserInfoBean showing the nickname, a
 * follower count and a round avatar. The list given to the constructor is kept by reference.
 * addData appends into it, or adopts the new list when none is held, while updateData replaces it
 * outright.
 */
package com.priratix.csda_as.talentcircle.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.talentcircle.model.UserInfoBean;

import java.util.ArrayList;

/**
 * func:点赞列表适配器
 */

public class PraiselistAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UserInfoBean> tvInfos;
    public ArrayList<UserInfoBean> getTvInfos() {
        return tvInfos;
    }
    public PraiselistAdapter(Context context, ArrayList<UserInfoBean> studentsBeen) {
        this.context = context;
        this.tvInfos=studentsBeen;
    }
    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is only asked for indices that exist.
        if (tvInfos!=null && tvInfos.size()>0){
            return tvInfos.size();
        }
        return 0;
    }
    @Override
    public Object getItem(int position) {
        if (tvInfos!=null && tvInfos.size()>0){
            return tvInfos.get(position);
        }
        return null;
    }
    @Override
    public long getItemId(int position) {

        return position;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_praise,null );
            holder.txt_username = (TextView) view.findViewById(R.id.txt_username);
            holder.image= (ImageView) view.findViewById(R.id.image);
            holder.txt_focus = (TextView) view.findViewById(R.id.focuscount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null entry leaves the row's views as the previous row left them.
        final UserInfoBean tvInfo = tvInfos.get(position);
        if(tvInfo != null){
             holder.txt_username.setText(""+ToolsUtil.getNullString(tvInfo.getNickName()));
             String url= tvInfo.getIcon();
             // Follower count followed by 人关注 (people following), so 25 becomes "25人关注".
             holder.txt_focus.setText(tvInfo.getFansCount() + "人关注");
            // Null, empty text and the literal text "null" all fall back to the bundled u130
            // image; any other value is loaded as a rounded image through
            // HttpUtil.Glide_loadRoundimage.
            if (url==null){
                Log.e("Freshen","头像链接：空指针");
                holder.image.setImageResource(R.mipmap.u130);
            }else if (url.equals("")){
                Log.e("Freshen","头像链接：空字符");
                holder.image.setImageResource(R.mipmap.u130);
            }else if (url.equals("null")){
                Log.e("Freshen","头像链接：等同于字符串null");
                holder.image.setImageResource(R.mipmap.u130);
            }else{
               HttpUtil.Glide_loadRoundimage(url, holder.image,context,false);
           }
        }
        return view;
    }
    public class ViewHolder {
        public TextView txt_username;
        public ImageView image;
        public TextView txt_focus;
    }
    /**
     * Appends into the held list, which is the caller's own list when it came from the constructor
     * or updateData. With no list held, the given list is adopted as is, and a null argument while
     * a list is held makes addAll throw.
     */
    public void addData(ArrayList<UserInfoBean> students) {
        if (this.tvInfos!=null){
            this.tvInfos.addAll(students);
        }else{
            this.tvInfos=students;
        }
        notifyDataSetChanged();
    }
    /**
     * 更新全部数据
     */
    public void updateData(ArrayList<UserInfoBean>students) {
        // Accepts null, after which getCount reports zero rows.
        this.tvInfos=students;
        notifyDataSetChanged();
    }
}
