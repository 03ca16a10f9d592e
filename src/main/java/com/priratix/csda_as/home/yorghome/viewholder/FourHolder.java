/*
 * Renders one week of courses as a scrollable table. bindData reads the week's days from the
 * shared HomeItem, sets the year-and-week header, finds the largest number of courses on any day
 * and toggles the empty view. refreshTable then rebuilds column numbers, day rows and course cells
 * into lists kept on the holder and pushes them to a single ScheduleAdapter. Those lists are
 * cleared and refilled on every refresh, so the adapter always receives the same list objects. The
 * week buttons only post a ControlWeekBean on RxBus; a different week reaches this holder only
 * through a later bindData.
 */
package com.priratix.csda_as.home.yorghome.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.custom.scrollablepanel.ScrollablePanel;
import com.priratix.csda_as.home.yorghome.adapter.HomeItem;
import com.priratix.csda_as.home.yorghome.adapter.ScheduleAdapter;
import com.priratix.csda_as.home.yorghome.item.FourItem;
import com.priratix.csda_as.home.yorghome.entity.Cell;
import com.priratix.csda_as.home.yorghome.entity.ColTitle;
import com.priratix.csda_as.home.yorghome.entity.ControlWeekBean;
import com.priratix.csda_as.home.yorghome.entity.CourseDetailBean;
import com.priratix.csda_as.home.yorghome.entity.RowTitle;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 课程表
 */
public class FourHolder extends BaseViewHolder2<FourItem, HomeItem> {

    @BindView(R.id.course_excel_sp)
    ScrollablePanel mScrollablePanel;
    /* 切换到上一周 */
    @BindView(R.id.last_week_action)
    ImageView mLastWeek;
    /* 切换到下一周 */
    @BindView(R.id.next_week_action)
    ImageView mNextWeek;
    /* 当前周 */
    @BindView(R.id.current_week_text)
    TextView mCurrentWeek;
    /* 没有数据的视图 */
    @BindView(R.id.data_be_null_ll)
    LinearLayout dataBeNullLl;
    /* 返回当前日期 */
    @BindView(R.id.return_today_tv)
    TextView mReturnToday;

    private ScheduleAdapter scheduleAdapter;
    private List<RowTitle> rowTitles = new ArrayList<>(); /* 日历标头*/
    private List<ColTitle> colTitles = new ArrayList<>(); /* 课程次 */
    private List<List<Cell>> cells = new ArrayList<>();  /* 日历项目 */
    private List<CourseDetailBean.WeekVoBean> weekVos = new ArrayList<>(); /* 周 */
    /**
     * Public, and reset to zero on every bind; it sets how many numbered columns buildColumnTitles
     * creates.
     */
    public int maxDetailCount; /* 课程中的最大课程 */
    private View.OnClickListener clickListener = new FourClickListener(this);
    private Context context;

    public FourHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        // Created once per holder and kept attached to the panel; later binds only replace its
        // data.
        scheduleAdapter = new ScheduleAdapter(context);
        mScrollablePanel.setPanelAdapter(scheduleAdapter);
    }

    @Override
    public void bindData(FourItem item, int position, HomeItem entity) {
        weekVos = entity.weekVos;
        int year = entity.year;
        int week = entity.week;
        // A zero or negative year or week leaves the header text from the previous bind in place.
        if (week > 0 && year > 0) {
            // 当前周
            mCurrentWeek.setText(year + "年第" + week + "周");
        }

        // Example: days with 0, 2 and 0 courses give maxDetailCount 2. The second day hides the
        // empty view, and the empty last day leaves it hidden because the count is no longer zero.
        // Only a week in which every day is empty shows the view, and that is decided on the last
        // day.
        maxDetailCount = 0; /* 课程中的最大课程 */
        // A null or empty week skips both the empty-view toggle and the table refresh, so the
        // table keeps its previous content.
        if (weekVos != null && weekVos.size() > 0) {
            for (int i = 0; i < weekVos.size(); i++) {
                if (weekVos.get(i).getDetailVo().size() > 0) {/*如果有数据*/
                    if (weekVos.get(i).getDetailVo().size() > maxDetailCount)
                        maxDetailCount = weekVos.get(i).getDetailVo().size();
                    dataBeNullLl.setVisibility(View.GONE);
                } else if (i == weekVos.size() - 1 && maxDetailCount == 0) {
                    /* 如果一天都没有课程 */
                    dataBeNullLl.setVisibility(View.VISIBLE);
                }
            }
            refreshTable();
        }
    }

    /**
     * 刷新日历
     */
    private void refreshTable() {
        // Columns come first because their count is maxDetailCount, worked out in bindData. Rows
        // and cells both follow weekVos order, so row i and cell list i describe the same day.
        buildColumnTitles();
        buildRowTitles();
        buildCells();
        scheduleAdapter.setCells(cells);
        scheduleAdapter.setColTitles(colTitles);
        scheduleAdapter.setRowTitles(rowTitles);
        mScrollablePanel.notifyDataSetChanged();
    }

    /**
     * 构建列标头list
     */
    private void buildColumnTitles() {
        colTitles.clear();
        // Example: maxDetailCount 3 yields columns labelled "1", "2" and "3"; zero yields no
        // columns.
        for (int i = 1; i <= maxDetailCount; i++) {
            ColTitle colTitle = new ColTitle();
            colTitle.setCourseOrder("" + i);
            colTitles.add(colTitle);
        }
    }

    /**
     * 构建行标头list
     */
    private void buildRowTitles() {
        rowTitles.clear();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < weekVos.size(); i++) {
            RowTitle rowTitle = new RowTitle();
            try {
                // The raw date text is stored before parsing, so a date that fails to parse still
                // gets a row, with its text but no weekday name. This keeps the row count equal to
                // the day count.
                rowTitle.setDateString(weekVos.get(i).getItemDate());
                Date date = simpleDateFormat.parse(weekVos.get(i).getItemDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which matches the cases in
                // getWeekdayName.
                rowTitle.setWeekString(getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            rowTitles.add(rowTitle);
        }
    }

    /**
     * 构建单元格
     */
    private void buildCells() {
        cells.clear();
        for (int i = 0; i < weekVos.size(); i++) {
            List<CourseDetailBean.WeekVoBean.DetailVoBean> detailVos = weekVos.get(i).getDetailVo();
            // A day with a null or empty list still gets an empty cell list, so every later day
            // keeps its index.
            if (detailVos != null && detailVos.size() > 0) { /*如果有数据*/
                List<Cell> cellList = new ArrayList<>();
                for (int j = 0; j < detailVos.size(); j++) {
                    Cell cell = new Cell();
                    cell.setItemStatus(ToolsUtil.getNullString(detailVos.get(j).getItemStatus()));
                    cell.setCourseId(detailVos.get(j).getId());
                    cell.setCourseName(ToolsUtil.getNullString(detailVos.get(j).getClazzName()));
                    // The time text joins start and end with a tilde; for example, start 08:00 and
                    // end 09:40 give 08:00~09:40.
                    String courseTime = ToolsUtil.getNullString(detailVos.get(j).getStartTime()) + "~" + ToolsUtil.getNullString(detailVos.get(j).getEndTime());
                    cell.setCourseTime(courseTime);
                    cellList.add(cell);
                }
                cells.add(cellList);
            } else { /*当前日期没有课程*/
                List<Cell> cellList = new ArrayList<>();
                cells.add(cellList);
            }
        }
    }

    /**
     * 获得中文星期几
     *
     * @param position Calendar.DAY_OF_WEEK 的值，1代表星期天
     * @return 中文星期几，不在1-7之间时为null
     */
    private String getWeekdayName(int position) {
        String weekString = null;
        switch (position) {
            case 1:
                weekString = "星期日";
                break;
            case 2:
                weekString = "星期一";
                break;
            case 3:
                weekString = "星期二";
                break;
            case 4:
                weekString = "星期三";
                break;
            case 5:
                weekString = "星期四";
                break;
            case 6:
                weekString = "星期五";
                break;
            case 7:
                weekString = "星期六";
                break;
        }
        return weekString;
    }

    /**
     * Each button posts a ControlWeekBean: 0 for the previous week, 1 for the next week and 2 for
     * the current week. The holder changes no week state of its own.
     */
    @OnClick({R.id.last_week_action, R.id.next_week_action, R.id.return_today_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.last_week_action:
                RxBus.getInstance().post(new ControlWeekBean(0));
                break;
            case R.id.next_week_action:
                RxBus.getInstance().post(new ControlWeekBean(1));
                break;
            case R.id.return_today_tv:
                RxBus.getInstance().post(new ControlWeekBean(2));
                break;
        }
    }
}
