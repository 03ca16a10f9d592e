/*
 * Request body for paging an organisation's exam notices: a page number, a page size and a
 * QueryConditionsBean that holds the orgId. It has setters only, so it is filled field by field
 * before being sent.
 */
package com.priratix.csda_as.home.yorghome.entity;

/**
 * Paging body of an organisation's exam notices.
 */
public class OrgAreaNoticeParam {
    private int pageNo;
    private int pageSize;
    private QueryConditionsBean queryConditions;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQueryConditions(QueryConditionsBean queryConditions) {
        this.queryConditions = queryConditions;
    }
}
