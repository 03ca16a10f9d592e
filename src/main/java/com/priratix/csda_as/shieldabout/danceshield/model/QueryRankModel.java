package com.priratix.csda_as.shieldabout.danceshield.model;

/**
 * Body of the shield ranking query: the page.
 */
public class QueryRankModel {
    public int pageNo;
    public int pageSize;

    public QueryRankModel(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
