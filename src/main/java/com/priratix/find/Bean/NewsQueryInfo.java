/*
 * Bundles a page number, a page size and title conditions for one page of a news query.
 */
package com.priratix.find.Bean;

public class NewsQueryInfo {
    int pageNo,pageSize = 20;
    NewsqueryConditions queryConditions;

    public NewsQueryInfo(int no, int pageSize, NewsqueryConditions q){
        this.pageNo = no;
        this.pageSize = pageSize;
        this.queryConditions = q;
    }
}
