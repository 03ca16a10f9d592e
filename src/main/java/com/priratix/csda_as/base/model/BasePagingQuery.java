/*
 * Holds a page number and a page size. Both are fixed in the constructor, and no method of this
 * class exposes them.
 */
package com.priratix.csda_as.base.model;

public class BasePagingQuery{
     /**
     * 页码
     */
    private int pageNo;

    /**
     * 每页显示的条目数
     */
    private int pageSize;

    public BasePagingQuery(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

}
