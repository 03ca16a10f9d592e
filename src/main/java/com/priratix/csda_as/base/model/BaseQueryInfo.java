package com.priratix.csda_as.base.model;

/**
 * Paged query body: Gson writes pageNo, pageSize and queryConditions.
 */
public class BaseQueryInfo<T> {
    private int pageNo;
    private int pageSize;
    private T queryConditions;

    public BaseQueryInfo(int pageNo, int pageSize, T queryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = queryConditions;
    }
}
