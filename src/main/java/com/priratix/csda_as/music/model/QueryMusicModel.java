/*
 * Holds a song-list query: the page number, the page size and the conditions. The constructor sets
 * all three, and setQueryConditions swaps only the conditions. pageNo and pageSize are public, so
 * they can be changed in place on the same object.
 */
package com.priratix.csda_as.music.model;

/**
 * Body of a song-list query: the page and its conditions.
 */
public class QueryMusicModel {

    public int pageNo;
    public int pageSize;
    public QueryMusicCodition queryConditions;

    public QueryMusicModel(int pageNo, int pageSize, QueryMusicCodition queryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = queryConditions;
    }

    public void setQueryConditions(QueryMusicCodition queryConditions) {
        this.queryConditions = queryConditions;
    }
}
