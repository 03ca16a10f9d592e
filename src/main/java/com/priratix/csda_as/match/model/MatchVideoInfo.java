/*
 * Pairs a page number and page size with a MatchQueryConditions for a paged match-video request.
 * The only constructor sets all three fields, so the default size of 20 is always replaced.
 */
package com.priratix.csda_as.match.model;

public class MatchVideoInfo {
    int pageNo;
    int pageSize = 20;


    MatchQueryConditions queryConditions;

    public MatchVideoInfo(int pageNo, int pageSize, MatchQueryConditions queryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = queryConditions;
    }
}
