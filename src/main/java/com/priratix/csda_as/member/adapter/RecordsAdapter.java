/*
 * Binds a list of points records to list rows, each showing the record's comments, a signed and
 * colored amount, and a shortened date. The list is held by reference, so addData, addDatas,
 * remove and removeAll change the caller's list and then call notifyDataSetChanged so getView
 * rebinds by position. addData puts a new record first, and addDatas reverses a whole list before
 * showing it.
 */
package com.priratix.csda_as.member.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.member.bean.RecordsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：积分纪录adapter
 */
public class RecordsAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Shared with whoever passed it in; getCount treats null as empty, but getItem and getView
     * index into it directly.
     */
    List<RecordsInfo.PointsDetailBean> pointsDetail = new ArrayList<>();

    private final String OBTAIN_CREDITS = "OBTAIN";//积分获得
    private final String RESUME_CREDITS = "PAY";//积分消耗

    public RecordsAdapter(Context context, List<RecordsInfo.PointsDetailBean> pointsDetail) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.pointsDetail = pointsDetail;
    }


    /**
     * Caches the three TextViews found in a row so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        TextView creditsComments;
        TextView creditsDate;
        TextView creditsAmount;
    }

    @Override
    public int getCount() {
        return pointsDetail == null ? 0 : pointsDetail.size();
    }

    @Override
    public RecordsInfo.PointsDetailBean getItem(int position) {
        return pointsDetail.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_payrecords, null);
            holder.creditsComments = (TextView) convertView.findViewById(R.id.credits_comments_tv);
            holder.creditsDate= (TextView) convertView.findViewById(R.id.credits_date_tv);
            holder.creditsAmount= (TextView) convertView.findViewById(R.id.credits_amout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecordsInfo.PointsDetailBean pointsDetailBean = pointsDetail.get(position);
        holder.creditsComments.setText(ToolsUtil.getNullString(pointsDetailBean.getComments()));
        // Only a type level equal to OBTAIN gets a plus sign and the first color; every other
        // value, including null, goes to the minus branch with the second color.
        if(OBTAIN_CREDITS.equals(ToolsUtil.getNullString(pointsDetailBean.getTypeLevel()))){
            holder.creditsAmount.setText("+ " +pointsDetailBean.getPoints() );
            holder.creditsAmount.setTextColor(Color.parseColor("#E6BC02"));
        }else {
            holder.creditsAmount.setTextColor(Color.parseColor("#436EEE"));
            holder.creditsAmount.setText("- "+pointsDetailBean.getPoints());
        }
        // At most the first ten characters of pointsDate are shown.
        String pointsDate = pointsDetailBean.getPointsDate();
        holder.creditsDate.setText(ToolsUtil.getNullString(pointsDate == null ? null : pointsDate.substring(0, Math.min(10, pointsDate.length()))));
        return convertView;
    }

    public void addData(RecordsInfo.PointsDetailBean pointsDetailBean) {
        // Reverse, append, reverse puts the new record at the front and keeps the rest in order:
        // [A, B, C] becomes [C, B, A], then [C, B, A, D], then [D, A, B, C]. The list must support
        // add and set.
        Collections.reverse(pointsDetail);
        pointsDetail.add(pointsDetailBean);
        Collections.reverse(pointsDetail);
        this.notifyDataSetChanged();
    }

    public void addDatas(List<RecordsInfo.PointsDetailBean> pointsDetail) {
        // The passed list itself is stored and then reversed in place, so the caller sees it
        // reversed too; passing the same list again flips it back.
        this.pointsDetail = pointsDetail;
        Collections.reverse(pointsDetail);
        this.notifyDataSetChanged();
    }

    public void remove(int index) {
        pointsDetail.remove(index);
        this.notifyDataSetChanged();
    }

    public void removeAll() {
        pointsDetail.clear();
        this.notifyDataSetChanged();
    }
}
