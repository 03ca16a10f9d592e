/*
 * Bundles a page number, a page size and nickname conditions for one page of a coach query.
 */
package com.priratix.find.Bean;

public class CoachQueryInfo {
    int pageNo,pageSize = 20;
    CoachqueryConditions queryConditions;

    public CoachQueryInfo(int no, int pageSize, CoachqueryConditions q){
        this.pageNo = no;
        this.pageSize = pageSize;
        this.queryConditions = q;
    }
}
