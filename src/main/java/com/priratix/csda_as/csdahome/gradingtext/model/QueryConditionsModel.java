package com.priratix.csda_as.csdahome.gradingtext.model;

/**
 * Body of an exam notice page request: {pageNo, pageSize, queryConditions: {stationId}}.
 */
public class QueryConditionsModel {
    private int pageNo;
    private int pageSize;
    private QueryConditions queryConditions;

    public QueryConditionsModel(int pageNo, int pageSize, QueryConditions queryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = queryConditions;
    }
}
