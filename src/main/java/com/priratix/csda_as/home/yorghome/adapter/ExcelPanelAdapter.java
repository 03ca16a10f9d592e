package com.priratix.csda_as.home.yorghome.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.priratix.csda_as.home.oa.widget.excelpanel.ExcelPanel;
import com.priratix.csda_as.home.yorghome.entity.RowTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * The day columns of the course overview's timeline: each day's date over its weekday; a tap goes
 * to the listener given, with the column's RowTitle as its tag.
 */
public class ExcelPanelAdapter {
    private final Context context;
    private final View.OnClickListener listener;
    private final List<RowTitle> days = new ArrayList<>();
    private ExcelPanel panel;

    public ExcelPanelAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void attach(ExcelPanel panel) {
        this.panel = panel;
    }

    /** The days shown, all of them, in order. */
    public void addHorizontalTitleData(List<RowTitle> titles) {
        days.clear();
        days.addAll(titles);
        if (panel != null) panel.notifyDataSetChanged();
    }

    public int getCount() {
        return days.size();
    }

    public View getView(int position) {
        TextView day = new TextView(context);
        day.setGravity(Gravity.CENTER);
        day.setPadding(24, 16, 24, 16);
        day.setText(days.get(position).getDateString() + "\n" + days.get(position).getWeekString());
        day.setTag(days.get(position));
        day.setOnClickListener(listener);
        return day;
    }
}
