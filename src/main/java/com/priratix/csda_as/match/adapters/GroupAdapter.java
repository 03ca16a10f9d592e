/*
 * Backs a list in which each row shows one area name with a TagFlowLayout of that area's AreaModel
 * texts beneath it. Row order follows the key order of the given map, which is copied into
 * mStrings so a position can be turned into a key. Tapping a tag highlights it, passes a new
 * AreaModel to the registered OnTagClickListener, and sends the tag's value to the handler as a
 * message with what set to 1. setAreaModel chooses which tag is drawn highlighted when rows are
 * built.
 */
package com.priratix.csda_as.match.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.match.model.AreaModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Map;

public class GroupAdapter extends BaseAdapter{

    private Context mContext;
    private Map<String,ArrayList<AreaModel>> mPoints;
    /**
     * Keys of mPoints in iteration order. getItem and getView index into it, so it must be rebuilt
     * whenever mPoints changes, as updateData does.
     */
    private ArrayList<String> mStrings;
    private OnTagClickListener mOnTagClickListener;
    private Handler mHandler;
    /**
     * Currently chosen model; any tag whose text equals its text is drawn as selected.
     */
    private AreaModel mAreaModel;
    public GroupAdapter(Context context, Map<String,ArrayList<AreaModel>> points, Handler handler) {
        this.mContext = context;
        this.mPoints = points;
        this.mHandler = handler;

        mStrings = new ArrayList<>();
        mStrings.clear();
        mStrings.addAll(mPoints.keySet());
    }

    @Override
    public int getCount() {
        return mPoints == null ? 0 : mPoints.size();
    }

    @Override
    public Object getItem(int position) {
        return mPoints.get(mStrings.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setAreaModel(AreaModel areaModel){
        this.mAreaModel = areaModel;
    }

    public void updateData(Map<String,ArrayList<AreaModel>> points){
        this.mPoints = points;
        mStrings.clear();
        mStrings.addAll(mPoints.keySet());
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_point_more,null,false);
            convertView.setTag(holder = new ViewHolder());
            holder.areaItem = (TextView) convertView.findViewById(R.id.area_tv);
            holder.mFlowLayout = (TagFlowLayout)convertView.findViewById(R.id.point_itemlayout);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        String tempArea = mStrings.get(position);
        // texts and values are parallel lists: index j holds the text and value of the same
        // AreaModel. With models ("x","1") and ("y","2"), tapping the second tag creates
        // AreaModel("y","2") and sends "2".
        final ArrayList<AreaModel> models = mPoints.get(mStrings.get(position));
        final ArrayList<String> texts = new ArrayList<>();
        final ArrayList<String> values = new ArrayList<>();
        for (int j = 0; j < models.size(); j++) {
            texts.add(models.get(j).getText());
            values.add(models.get(j).getValue());
        }
        holder.areaItem.setText(tempArea);
        // A new TagAdapter is set on every bind, so recycled rows rebuild their tags for the new
        // area.
        holder.mFlowLayout.setAdapter(new TagAdapter<String>(texts) {

            @Override
            public View getView(FlowLayout parent, final int position, final String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_point_lable,
                        holder.mFlowLayout, false);
                tv.setTextSize(12);
                tv.setText(s);
                if(mAreaModel!=null) {
                    if (s.equals(mAreaModel.getText())) {
                        setSelect(tv);
                    }
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A listener must be registered before any tag is tapped, because it is
                        // called without a null check.
                        setSelect((TextView) view);
                        final AreaModel areaModel = new AreaModel(s,values.get(position));
                        mOnTagClickListener.onTagClick(areaModel);
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = values.get(position);
                        mHandler.sendMessage(message);

                    }
                });
                return tv;
            }
        });
        return convertView;
    }

    /**
     * 标签的点击监听器对象
     */
    public interface OnTagClickListener{
        void onTagClick(AreaModel areaModel);
    }

    static class ViewHolder{
        public TextView areaItem;
        public TagFlowLayout mFlowLayout;
    }

    /**
     * Only the first listener is kept; later calls are ignored.
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener){
        if (mOnTagClickListener == null)
            mOnTagClickListener = onTagClickListener;
    }

    /**
     * 选中对应选项
     */
    public void setSelect(TextView textView){
        // The view's tag records the selected state as a Boolean; setSelectedCancle sets it back
        // to false with the unselected look.
        textView.setBackgroundResource(R.drawable.btn_of_grade);
        textView.setTextColor(mContext.getResources().getColor(R.color.main_checked_txt));
        textView.setTag(true);
    }


    /**
     * 取消对应选项
     */
    public void setSelectedCancle(TextView textView){
        textView.setBackgroundResource(R.drawable.btn_of_elsegrade);
        textView.setTextColor(Color.BLACK);

        textView.setTag(false);
    }
}
