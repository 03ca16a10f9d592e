/*
 * Adds startDate, endDate, month and orgId to the base query conditions. All four are private and
 * have no accessors, so the constructor fixes them. Because all four are Strings, swapping two
 * arguments still compiles without any error.
 */
package com.priratix.csda_as.home.yorghome.entity;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class QueryCourseByWeekParams extends BaseQueryConditions {
    private String startDate;
    private String endDate;
    private String month;
    private String orgId;

    public QueryCourseByWeekParams(String startDate, String endDate, String month, String orgId) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.month = month;
        this.orgId = orgId;
    }
}
