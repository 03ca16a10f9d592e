/*
 * Shows registration entries with a cover image, a status label and a delete icon whose look
 * reflects a per-position selection flag. addDatas and removeDatas change the shared entry list,
 * updateState swaps in a new list of flags, and each calls notifyDataSetChanged so getView rebinds
 * every row from the current data. Flags are matched to rows only by index, so they line up only
 * if the caller keeps them in the same order as the entries.
 */
package com.priratix.csda_as.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.member.bean.RegisterModel;

import java.util.ArrayList;

public class RegisterAdapter extends BaseAdapter {
    private ArrayList<RegisterModel> mIntegers;
    private Context mContext;
    private ArrayList<Boolean> isDelete;

    public RegisterAdapter(Context mContext, ArrayList<RegisterModel> mIntegers) {
        this.mIntegers = mIntegers;
        this.mContext = mContext;
        this.isDelete = new ArrayList<>();
    }

    public void addDatas(ArrayList<RegisterModel> list) {
        mIntegers.addAll(list);
        notifyDataSetChanged();
    }

    public void removeDatas(ArrayList<RegisterModel> list) {
        // Removal uses equals on RegisterModel, so every entry equal to one in the given list is
        // dropped.
        mIntegers.removeAll(list);
        notifyDataSetChanged();
    }

    /**
     * A row with no flag at its position is shown as not selected; the list starts empty.
     */
    public void updateState(ArrayList<Boolean> list) { //更新状态，删除选择框状态
        this.isDelete = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mIntegers == null ? 0 : mIntegers.size();
    }

    @Override
    public Object getItem(int position) {
        return mIntegers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RegisterModel data = mIntegers.get(position); //数据
        RegisterHolder holder;
        if (convertView == null) {
            holder = new RegisterHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_register, null, false);
            holder.mRegist_mbg = (ImageView) convertView.findViewById(R.id.regist_mbg);
            holder.mWaitpat_tv = (TextView) convertView.findViewById(R.id.waitpay_tv);
            holder.mDelete = (ImageView) convertView.findViewById(R.id.delete_img);
            holder.mRegistSuccess_tv = (TextView) convertView.findViewById(R.id.registsuccess_tv);
            convertView.setTag(holder);
        } else {
            holder = (RegisterHolder) convertView.getTag(); //缓存
        }
        //显示或隐藏删除图标  已支付订单不可删除
        if (data.getPayOrderType() == null || "PAYED".equals(data.getPayOrderType())) {  //已支付状态
            holder.mDelete.setVisibility(View.GONE);
        } else {
            holder.mDelete.setVisibility(View.VISIBLE);
        }
        String url = data.getImgUrl(); //加载封面图
        // The tag is set to url just before the check, so the check passes exactly when url is
        // non-null; with a null url the row keeps only the default image.
        holder.mRegist_mbg.setTag(url);
        holder.mRegist_mbg.setImageResource(R.mipmap.defaults);  //默认图片
        if (holder.mRegist_mbg.getTag() != null && holder.mRegist_mbg.getTag().equals(url)) {
            HttpUtil.Picasso_loadimage_Small(data.getImgUrl(), holder.mRegist_mbg, mContext, true);  //加载赛事封面
        }
        holder.mDelete.setBackgroundResource(R.mipmap.icons_delete_normal); //设置删除图标
        // The bounds check avoids an IndexOutOfBoundsException when the flag list is shorter than
        // the entry list.
        if (position < isDelete.size() && isDelete.get(position)) {
            holder.mDelete.setBackgroundResource(R.mipmap.icons_delete_selected);
        } else {
            holder.mDelete.setBackgroundResource(R.mipmap.icons_delete_normal);
        }
        updateView(data, holder);  //显示或隐藏状态
        return convertView;
    }

    private void updateView(RegisterModel integer, RegisterHolder holder) {
        // Concatenating "" with a null status yields "null", so a null status never matches TO_PAY
        // and reaches the second branch through its explicit null check.
        if (("" + integer.getPayOrderType()).equals("TO_PAY")) {   //显示待支付
            holder.mWaitpat_tv.setVisibility(View.VISIBLE);
            holder.mRegistSuccess_tv.setVisibility(View.INVISIBLE);
        } else if (("" + integer.getPayOrderType()).equals("PAYED") || integer.getPayOrderType() == null) {  //报名成功
            holder.mWaitpat_tv.setVisibility(View.INVISIBLE);
            holder.mRegistSuccess_tv.setVisibility(View.VISIBLE);
        }
    }


    class RegisterHolder {
        public ImageView mRegist_mbg;
        public TextView mWaitpat_tv;
        public ImageView mDelete;
        public TextView mRegistSuccess_tv;
    }

}
