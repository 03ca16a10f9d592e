/*
 * Moves the fragment's shared calendar by the week a schedule event asks for, then loads that
 * week's courses.
 */
package com.priratix.csda_as.home.yorghome.mvp.view;

import com.priratix.csda_as.home.yorghome.entity.ControlWeekBean;
import java.util.Calendar;
import rx.functions.Action1;

/**
 * The schedule asks for another week (0 the last, 1 the next, 2 this week): the week is loaded.
 */
public class WeekRxAction implements Action1<ControlWeekBean> {
    private final YOrgFragment fragment;

    public WeekRxAction(YOrgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(ControlWeekBean control) {
        Calendar calendar = fragment.calendar;
        // 2 jumps back to now; any other value moves one week, back for 0 and forward otherwise,
        // from wherever earlier events left the calendar.
        if (control.getHowControl() == 2) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.add(Calendar.WEEK_OF_YEAR, control.getHowControl() == 0 ? -1 : 1);
        }
        // Two next-week events starting from week 10 load week 12, with the year formatted from
        // that same date.
        fragment.loadCourseForDate(fragment.yearFormat.format(calendar.getTime()), calendar.get(Calendar.WEEK_OF_YEAR));
    }
}
