/*
 * Lays out a week schedule for a scrollable panel in which row 0 and column 0 are headers, so the
 * panel is always one row and one column larger than the title lists. Callers fill the three lists
 * through the setters before the panel binds. cells is indexed first by day (row - 1) and then by
 * lesson (column - 1). Every cell is a centred TextView built in code, and binding chooses its
 * text from its position alone.
 */
package com.priratix.csda_as.home.yorghome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratix.csda_as.custom.scrollablepanel.PanelAdapter;
import com.priratix.csda_as.home.yorghome.entity.Cell;
import com.priratix.csda_as.home.yorghome.entity.ColTitle;
import com.priratix.csda_as.home.yorghome.entity.RowTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * The week schedule as a table: a row a day (its date and weekday first), a column a lesson of the
 * day (第n节 on top); each cell the lesson's name and time, grey once it is over.
 */
public class ScheduleAdapter extends PanelAdapter {
    private final Context context;
    /**
     * These start empty, so before any setter runs the panel has a single corner cell; each setter
     * keeps the caller's list reference.
     */
    private List<List<Cell>> cells = new ArrayList<>();
    private List<ColTitle> colTitles = new ArrayList<>();
    private List<RowTitle> rowTitles = new ArrayList<>();

    public ScheduleAdapter(Context context) {
        this.context = context;
    }

    public void setCells(List<List<Cell>> cells) {
        this.cells = cells;
    }

    public void setColTitles(List<ColTitle> colTitles) {
        this.colTitles = colTitles;
    }

    public void setRowTitles(List<RowTitle> rowTitles) {
        this.rowTitles = rowTitles;
    }

    @Override
    public int getRowCount() {
        // The extra row is the header row; for example, seven row titles give eight rows.
        return rowTitles.size() + 1;
    }

    @Override
    public int getColumnCount() {
        return colTitles.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(16, 12, 16, 12);
        cell.setMinWidth(200);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        TextView cell = (TextView) holder.itemView;
        if (row == 0) {
            cell.setText(column == 0 ? "" : "第" + colTitles.get(column - 1).getCourseOrder() + "节");
        } else if (column == 0) {
            cell.setText(rowTitles.get(row - 1).getDateString() + "\n" + rowTitles.get(row - 1).getWeekString());
        } else {
            // cells needs at least as many days as there are row titles, or this get throws.
            List<Cell> day = cells.get(row - 1);
            // A day with fewer lessons than columns leaves its trailing cells blank instead of
            // failing: with 3 lessons, column 5 gives index 4, which is not below 3, so lesson is
            // null.
            Cell lesson = column - 1 < day.size() ? day.get(column - 1) : null;
            cell.setText(lesson == null ? "" : lesson.getCourseName() + "\n" + lesson.getCourseTime());
            // Only a lesson whose itemStatus equals "OVER" turns grey; blank cells and every other
            // lesson get the parsed colour.
            cell.setTextColor(lesson != null && "OVER".equals(lesson.getItemStatus()) ? Color.GRAY : Color.parseColor("#F55757"));
        }
    }
}
