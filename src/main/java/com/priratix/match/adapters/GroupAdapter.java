/*
 * Lists area groups from a map of area name to AreaModel entries. Each key becomes one row, with
 * the name as a heading and its entries as tags in a TagFlowLayout. Row order comes from the key
 * list copied in the constructor. A tag click styles the tag as selected, passes an AreaModel of
 * its text and value to the OnTagClickListener, and posts the value to the Handler as message 1.
 * When rows are built, the tag whose text matches the model given to setAreaModel is drawn
 * selected.
 */
package com.priratix.match.adapters;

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
import com.priratix.match.model.AreaModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Map;

public class GroupAdapter extends BaseAdapter {
    private Context mContext;
    private Map<String, ArrayList<AreaModel>> mPoints;
    private Handler mHandler;

    /**
     * Fixed row order: the map's keys, copied once in the constructor. Positions in getItem and
     * getView index this list, so keys added to mPoints later never get a row.
     */
    private ArrayList<String> mStrings;

    public GroupAdapter(Context context, Map<String, ArrayList<AreaModel>> points, Handler handler) {
        mContext = context;
        mPoints = points;
        mHandler = handler;
        mStrings = new ArrayList();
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

    /**
     * The entry drawn selected when tags are built. It is compared by text only, so equal texts
     * under different areas are all highlighted.
     */
    private AreaModel mAreaModel;

    public void setAreaModel(AreaModel areaModel) {
        mAreaModel = areaModel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A fresh row inflates and caches its two child views. A recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_point_more, null, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.areaItem = (TextView) convertView.findViewById(R.id.area_tv);
            holder.mFlowLayout = (TagFlowLayout) convertView.findViewById(R.id.point_itemlayout);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String tempArea = mStrings.get(position);
        ArrayList<AreaModel> models = mPoints.get(mStrings.get(position));
        // Parallel lists: texts supplies the tag labels and values holds the matching value at the
        // same index, read when a tag is clicked.
        final ArrayList<String> texts = new ArrayList<>();
        final ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            texts.add(models.get(i).getText());
            values.add(models.get(i).getValue());
        }

        holder.areaItem.setText(tempArea);  // 区域

        // Each bind sets a new TagAdapter, so the row's tags are inflated again from the current
        // entries and mAreaModel.
        holder.mFlowLayout.setAdapter(new TagAdapter<String>(texts) {
            @Override
            public View getView(final FlowLayout parent, final int position, final String s) {
                // Here position is the tag's index within this row. It shadows the row position
                // and indexes values.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_point_lable, holder.mFlowLayout, false);

                tv.setTextSize(12.0f);
                tv.setText(s);

                if (mAreaModel != null) {
                    if (s.equals(mAreaModel.getText())) {
                        setSelect(tv);
                    }
                }

                // A click selects this tag without clearing earlier selections.
                // setOnTagClickListener must have been called before any click, since the listener
                // is invoked directly. The value is then posted with what = 1.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setSelect((TextView) view);
                        AreaModel areaModel = new AreaModel(s, values.get(position));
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

    // 内部类
    static class ViewHolder {
        TextView areaItem;
        TagFlowLayout mFlowLayout;
    }

    // 点击事件回调接口
    public interface OnTagClickListener {
        void onTagClick(AreaModel areaModel);
    }

    private OnTagClickListener mOnTagClickListener;

    /**
     * Once a listener is set, later calls are ignored.
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        if (mOnTagClickListener == null) {
            this.mOnTagClickListener = onTagClickListener;
        }
    }

    /**
     * Applies the selected background and color and stores true in the view's tag.
     * setSelectedCancle is the inverse: the other background, black text and false.
     */
    public void setSelect(TextView view) {
        view.setBackgroundResource(R.drawable.btn_of_grade);
        view.setTextColor(mContext.getResources().getColor(R.color.match_click_tv));
        view.setTag(true);
    }

    public void setSelectedCancle(TextView view) {
        view.setBackgroundResource(R.drawable.btn_of_elsegrade);
        view.setTextColor(Color.BLACK);
        view.setTag(false);
    }
}
