package com.priratix.csda_as.videos.Bean;

/**
 * Body of the course's comment page request: {pageNo, pageSize, queryConditions:{courseId}}.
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
