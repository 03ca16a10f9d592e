package com.priratix.csda_as.videos.Bean;

/**
 * Body of the picked video's comment page request: {pageNo, pageSize, queryConditions:{vedioId}}.
 */
public class SearchPickedCommentsModel {
    public int pageNo;
    private int pageSize;
    private QueryPickedCommentsConditions queryConditions;

    public SearchPickedCommentsModel(int pageNo, int pageSize, QueryPickedCommentsConditions queryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = queryConditions;
    }
}
