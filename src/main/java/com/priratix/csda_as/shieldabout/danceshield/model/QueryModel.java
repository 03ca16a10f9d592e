package com.priratix.csda_as.shieldabout.danceshield.model;

/**
 * Body of the prize queries: the page and the prize type asked for.
 */
public class QueryModel {
    public int pageNo;
    public int pageSize;
    public QueryConditionsBean queryConditions;

    public QueryModel(int pageNo, int pageSize, QueryConditionsBean queryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = queryConditions;
    }

    public static class QueryConditionsBean {
        public String prizeType;

        public QueryConditionsBean(String prizeType) {
            this.prizeType = prizeType;
        }
    }
}
