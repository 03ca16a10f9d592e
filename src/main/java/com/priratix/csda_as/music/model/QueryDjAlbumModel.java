/*
 * Pairs an integer page number and page size with a QueryDJAlbumCondition; all three are public
 * fields set by the constructor.
 */
package com.priratix.csda_as.music.model;

public class QueryDjAlbumModel {

    public int pageNo;
    public int pageSize;
    public QueryDJAlbumCondition queryConditions;

    public QueryDjAlbumModel(int pageNo, int pageSize, QueryDJAlbumCondition queryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = queryConditions;
    }
}
