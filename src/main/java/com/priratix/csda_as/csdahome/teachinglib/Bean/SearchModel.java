package com.priratix.csda_as.csdahome.teachinglib.Bean;

/**
 * Body of a teaching library page request: {pageNo, pageSize, queryConditions}.
 */
public class SearchModel {
    private int pageNo;
    private int pageSize;
    private QueryConditions queryConditions;

    public SearchModel(int pageNo, int pageSize, QueryConditions queryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = queryConditions;
    }
}
