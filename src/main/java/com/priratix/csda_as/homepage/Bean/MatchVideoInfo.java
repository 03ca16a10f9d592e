/*
 * Pairs a page number and page size with a MatchQueryConditions filter to describe one page of a
 * match-video query.
 */
package com.priratix.csda_as.homepage.Bean;

public class MatchVideoInfo
{
    int pageNo;

    int pageSize=20;

    MatchQueryConditions queryConditions;

    /**
     * The constructor always sets pageSize, so the default of 20 applies to no instance built
     * here.
     */
    public MatchVideoInfo(int pageNo, int pageSize, MatchQueryConditions queryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = queryConditions;
    }
}
