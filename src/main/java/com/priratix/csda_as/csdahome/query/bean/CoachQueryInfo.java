/*
 * Bundles a page number, page size and nickname conditions for a coach query; the only constructor
 * overwrites the default page size of 20.
 */
package com.priratix.csda_as.csdahome.query.bean;

/**
 * 教练查询参数
 */
public class CoachQueryInfo {
    int pageSize = 20;
    int pageNo;
    CoachqueryConditions queryConditions;

    public CoachQueryInfo(int pageNo, int pageSize, CoachqueryConditions coachqueryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = coachqueryConditions;
    }
}
