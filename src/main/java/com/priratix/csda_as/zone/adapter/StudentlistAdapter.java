/*
 * Binds a list of StudentsBean to ListView rows, each showing a nickname, a fan-count line and a
 * round avatar. A tap on a row passes a UserInfoBean built by ChangetoUserInfo to an
 * IconClickListener tagged "CIRCLE". The adapter keeps the caller's list by reference. addData
 * appends to that list, or adopts the given list when none is held, and updateData replaces it.
 * Both then call notifyDataSetChanged so the ListView asks getCount and getView again.
 */
package com.priratix.csda_as.zone.adapter;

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
import com.priratix.csda_as.talentcircle.listener.IconClickListener;
import com.priratix.csda_as.talentcircle.model.UserInfoBean;
import com.priratix.csda_as.zone.Bean.StudentsBean;

import java.util.ArrayList;

public class StudentlistAdapter extends BaseAdapter {
    /**
     * The caller's list object itself, so addData's addAll also changes the list the caller holds.
     */
    private ArrayList<StudentsBean> TvInfos ;
    private Context context;
    public ArrayList<StudentsBean> getTvInfos() {
        return TvInfos;
    }


    public class ViewHolder {
        public TextView txt_username;
        public  TextView txt_focus;

        public ImageView image;

    }
    public StudentlistAdapter(Context context,ArrayList<StudentsBean> TvInfos) {
        this.context=context;
        this.TvInfos=TvInfos;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView is never asked for a row.
        return TvInfos != null && TvInfos.size() > 0 ? TvInfos.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        // Returns null when there is no data; on a non-empty list an out-of-range position throws
        // from ArrayList.get.
        return TvInfos != null && TvInfos.size() > 0 ? TvInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each row layout is inflated once, and its views are cached in the tag; a recycled row
        // reuses them through getTag.
        if(convertView==null)
        {
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_memberstudent,null);
            holder.txt_username= (TextView) convertView.findViewById(R.id.txt_username);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.txt_focus = (TextView) convertView.findViewById(R.id.focuscount);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();

        }
        StudentsBean info=TvInfos.get(position);

        holder.txt_username.setText(""+ ToolsUtil.getNullString(info.getNickName()));


        String url = info.getIcon();

        // The else branch matters for recycled rows: without clearing, a row with no fan count
        // would keep the previous student's text.
        if (info.getFansCount() != null && !info.getFansCount().equals("")){

            holder.txt_focus.setText(""+info.getFansCount()+"人关注");

        } else {
            holder.txt_focus.setText("");
        }



        // null, "" and the literal text "null" all show the default placeholder and log which case
        // occurred; anything else goes to Glide. Setting the placeholder also overwrites a
        // recycled row's old avatar.
        if (url == null) {

            holder.image.setImageResource(R.mipmap.u130);
            Log.e("Freshen", "头像链接：空指针");

        } else if (url.equals("")) {

            holder.image.setImageResource(R.mipmap.u130);
            Log.e("Freshen", "头像链接：空字符");

        } else if(url.equals("null")){

            holder.image.setImageResource(R.mipmap.u130);
            Log.e("Freshen", "头像链接：等同于字符串null");

        }else {


            HttpUtil.Glide_loadRoundimage(url, holder.image, context, false);
        }
        // A new listener is set on every bind, replacing the one left on a recycled row, so the
        // click always carries the student at this position.
        convertView.setOnClickListener(new IconClickListener("CIRCLE",ChangetoUserInfo(TvInfos.get(position)),context));

        return convertView;
    }

    /**
     * 把StudentsBean转成UserInfoBean
     */
    public static UserInfoBean ChangetoUserInfo(StudentsBean studentsBean){
        UserInfoBean userInfoBean =  new UserInfoBean();
        userInfoBean.setId(studentsBean.getId());
        userInfoBean.setIcon(studentsBean.getIcon());
        // The UserInfoBean name field is filled from the telephone number, not from a name.
        userInfoBean.setName(studentsBean.getTelNo());
        userInfoBean.setNickName(studentsBean.getNickName());
        userInfoBean.setRealName(studentsBean.getRealName());
        userInfoBean.setMainPhoto(studentsBean.getMainPhoto());

        return userInfoBean;
    }

    /**
     * With no list held, the passed list becomes the adapter's list; otherwise its items are added
     * to the end of the current one.
     */
    public void addData(ArrayList<StudentsBean> TvInfos){
        if (this.TvInfos != null) {
            this.TvInfos.addAll(TvInfos);
        } else {
            this.TvInfos = TvInfos;
        }
        notifyDataSetChanged();
    }
    /**
     * Replaces the reference outright; the old list is left unchanged.
     */
    public void updateData(ArrayList<StudentsBean> TvInfos){
        this.TvInfos=TvInfos;
        notifyDataSetChanged();
    }
}
