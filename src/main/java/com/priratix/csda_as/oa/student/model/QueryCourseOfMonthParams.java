package com.priratix.csda_as.oa.student.model;

import com.priratix.csda_as.base.model.BaseQueryConditions;

/**
 * Conditions of the month list: a date range, or a month (yyyy-MM).
 */
public class QueryCourseOfMonthParams extends BaseQueryConditions {
    private String startDate;
    private String endDate;
    private String month;

    public QueryCourseOfMonthParams(String startDate, String endDate, String month) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.month = month;
    }
}
