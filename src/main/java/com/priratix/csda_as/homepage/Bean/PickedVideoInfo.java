/*
 * Pairs a page number and page size with a PickedQueryConditions filter to describe one page of a
 * picked-video query.
 */
package com.priratix.csda_as.homepage.Bean;

public class PickedVideoInfo
{
    int pageNo;

    int pageSize=20;

    PickedQueryConditions queryConditions;

    /**
     * The constructor always sets pageSize, so the default of 20 applies to no instance built
     * here.
     */
    public PickedVideoInfo(int pageNo, int pageSize, PickedQueryConditions queryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = queryConditions;
    }
}
