/*
 * Request body for one page of the OA message list. pageSize and the empty conditions are fixed
 * when it is built, but pageNo has a setter, so one body can be reused by advancing its page for
 * each next page.
 */
package com.priratix.csda_as.oa.orgmessage.querymodel;

/**
 * Paging body of the OA message list; it has no conditions.
 */
public class QueryOrgMessage {
    private int pageNo;
    private int pageSize;
    private QueryConditionsBean queryConditions;

    public QueryOrgMessage(int pageNo, int pageSize, QueryConditionsBean queryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = queryConditions;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public static class QueryConditionsBean {
    }
}
