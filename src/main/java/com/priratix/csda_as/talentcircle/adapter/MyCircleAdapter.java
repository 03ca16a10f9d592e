/*
 * Feeds a ListView with the user's circle posts, keeping row 0 for a header and mapping every
 * later row p to list index p - 1. updateData replaces the backing list and addData appends to it.
 * Before either one stores a list, each bean's time field is set from TimeUtil.mills2chineseTime
 * of its creation date, so binding can compare it with the current time formatted the same way.
 * For row 0, getView returns a freshly inflated item_kong view. Other rows inflate
 * circle_listview_item2 once per recycled view, keep its children in a ViewHolder tag and pass it
 * to InitItemView, which fills the date, text and image and sets a click that opens a detail
 * screen chosen by post type.
 */
package com.priratix.csda_as.talentcircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.talentcircle.activity.CircleDetailActivity;
import com.priratix.csda_as.talentcircle.activity.CircleVideoDetailActivity;
import com.priratix.csda_as.talentcircle.model.CircleListResult;

import java.util.ArrayList;

public class MyCircleAdapter   extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty rather than null, so addData can append before any updateData; updateData later
     * swaps in the caller's own list instance.
     */
    private ArrayList<CircleListResult.ResultBean> objects = new ArrayList<>();
    public MyCircleAdapter(Context context) {
        mContext = context;
    }
    @Override
    public int getCount() {
        // With no posts the list still reports one row, the header; with three posts it reports
        // four.
        if (objects==null || objects.size()==0){
            return 1;
        }
        return objects.size()+1;
    }
    @Override
    public Object getItem(int position) {
        if (objects==null || objects.size()==0){
            return null;
        }
        // Shifts by one for the header, so row 1 maps to objects.get(0).
        return objects.get(position - 1);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Row 0 gets a new item_kong view on every call and is returned without a tag,
            // skipping the holder set-up below.
            if (position==0){
                return LayoutInflater.from(mContext).inflate(R.layout.item_kong,null);
            }
            convertView=initPositionView(position,viewHolder);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
            if (position==0){
                viewHolder=new ViewHolder();
                return LayoutInflater.from(mContext).inflate(R.layout.item_kong,null);
            }
            // A recycled view that last showed row 0 carries no tag, so getTag() gives null here
            // and a real item layout is inflated instead of reusing it.
            if (viewHolder == null) {
                viewHolder=new ViewHolder();
                convertView=initPositionView(position,viewHolder);
                convertView.setTag(viewHolder);
            }
        }
        // Clears the listener from the row this view last showed; InitItemView installs the one
        // for the new post.
        viewHolder.rootview.setOnClickListener(null);
        if (position==0){
           InitTop(viewHolder);
        }else {
           InitItemView(viewHolder,position-1);
        }
        return convertView;
    }

    //根据不同填充不同布局
    public View initPositionView(int position,ViewHolder viewHolder){
        View view;
        if (position==0){
            view=LayoutInflater.from(mContext).inflate(R.layout.circle_listview_item1,null);
        }else {
            view=LayoutInflater.from(mContext).inflate(R.layout.circle_listview_item2,null);
        }
        viewHolder.rootview= (LinearLayout) view.findViewById(R.id.rootview);
        viewHolder.context_text=  (TextView) view.findViewById(R.id.text_context);
        viewHolder.imageView= (ImageView) view.findViewById(R.id.circleimage);
        viewHolder.play_btn= (ImageView) view.findViewById(R.id.play_btn);
        viewHolder.day= (TextView) view.findViewById(R.id.day);
        viewHolder.month= (TextView) view.findViewById(R.id.month);
        viewHolder.year=(TextView) view.findViewById(R.id.year);
        viewHolder.position = position;
        return view;
    }

    //填充顶部信息
    public void InitTop(  ViewHolder viewHolder){
        viewHolder.time.setText("今天");
        viewHolder.imageView.setImageResource(R.mipmap.camera);
        viewHolder.rootview.setVisibility(View.GONE);
    }
     //填充内容
    public void InitItemView(ViewHolder viewHolder,final int position){
        Log.e("InitItemView","mills2chineseTime");
        // Compares the time string stored by ChangetochineseTime with the current time in the same
        // format. On a match, day shows 今天 (today), and month and year are blanked so a recycled
        // view keeps no older date.
        if ((TimeUtil.mills2chineseTime(System.currentTimeMillis())).equals(objects.get(position).getTime())){
            viewHolder.day.setText("");
            viewHolder.month.setText("");
            viewHolder.year.setText("");
            viewHolder.day.setText("今天");
        }else {
            // The creation date is split into a DateBean, and its day string is cut to its first
            // two characters, so that string must have at least two characters.
            viewHolder.bean= TimeUtil.mills2CusTime(objects.get(position).getCreateDate());
            viewHolder.bean.setDay(viewHolder.bean.getDay().substring(0,2));
            viewHolder.day.setText(viewHolder.bean.getDay());
            viewHolder.month.setText(viewHolder.bean.getMonth());
            viewHolder.year.setText(viewHolder.bean.getYear());
        }
        viewHolder.context_text.setText(ToolsUtil.getNullString(objects.get(position).getContent()));
        // Type 1 is a video post: the play button shows over the first video's thumbnail, so
        // getVedioInfos() must hold an entry. Every other type shows the first attachment's image
        // when there is one and hides the image view otherwise.
        switch (objects.get(position).getType()) {
            case 1:
                viewHolder.play_btn.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                 HttpUtil.loadimage(objects.get(position).getVedioInfos().get(0).getThumbnail1(),
                         viewHolder.imageView,mContext,false);
                break;
            default:
                viewHolder.play_btn.setVisibility(View.GONE);
                if (objects.get(position).getTendencyAttachs()!=null && objects.get(position).getTendencyAttachs().size()>0){
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    HttpUtil.loadimage(objects.get(position).getTendencyAttachs().get(0).getAttachAddress(),
                            viewHolder.imageView,mContext,false);
                }else{
                    viewHolder.imageView.setVisibility(View.GONE);
                }
               break;
        }
        // The listener captures the data index and reads the post at tap time. Both branches pass
        // the post id and type as the extras "id" and "type", and differ only in the target
        // activity.
        viewHolder.rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (objects.get(position).getType()==1){
                  Intent intent=new Intent(mContext, CircleVideoDetailActivity.class);
                   Bundle bundle=new Bundle();
                   bundle.putString("id",objects.get(position).getId());
                   bundle.putInt("type",objects.get(position).getType());
                   intent.putExtras(bundle);
                   mContext.startActivity(intent);
               }else {
                   Intent intent=new Intent(mContext, CircleDetailActivity.class);
                   Bundle bundle=new Bundle();
                   bundle.putString("id",objects.get(position).getId());
                   bundle.putInt("type",objects.get(position).getType());
                   intent.putExtras(bundle);
                   mContext.startActivity(intent);
               }
            }
        });
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the caller's list itself becomes
     * the backing list, so later addData calls append into that same instance.
     */
    public void updateData( ArrayList<CircleListResult.ResultBean> list) {
        if (list!=null){
            ChangetochineseTime(list);
            objects=list;
            notifyDataSetChanged();
        }
    }

    public void addData(ArrayList<CircleListResult.ResultBean> list) {
        if (list!=null){
            ChangetochineseTime(list);
            objects.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Changes each bean in place, writing its formatted creation date into the time field that
     * InitItemView compares against now.
     */
    public void ChangetochineseTime( ArrayList<CircleListResult.ResultBean> list){
        if (list!=null){
            for (int i=0;i<list.size();i++){
                list.get(i).setTime(TimeUtil.mills2chineseTime(list.get(i).getCreateDate()));
            }
        }
    }


    /**
     * Cached child views of one row, stored as the row view's tag; bean keeps the last DateBean
     * computed for that row.
     */
    class ViewHolder{
        public ImageView imageView;//圈子图片
        public ImageView play_btn;//播放按钮
        public TextView context_text;//圈子文字内容
        public TextView day;
        public TextView month;
        public TextView year;
        public TextView time;
        public int position=0;
        public LinearLayout rootview;
        TimeUtil.DateBean bean;
    }
}
