package com.priratix.csda_as.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priratix.csda_as.register.Bean.TextValue;

import java.util.List;

/**
 * Rows of a drop-down list: the text of each choice.
 */
public class SpinerAdapter extends BaseAdapter {

    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private final Context context;
    private List<TextValue> list;

    public SpinerAdapter(Context context, List<TextValue> list) {
        this.context = context;
        this.list = list;
    }

    public void refreshData(List<TextValue> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(list.get(position).getText());
        return row;
    }
}
