/*
 * Bundles a page number, a page size and organization-name conditions for one page of an
 * organization query.
 */
package com.priratix.find.Bean;

public class OrganizationQueryInfo {
    int pageNo,pageSize = 20;
    OrganizationqueryConditions queryConditions;

    public OrganizationQueryInfo(int no, int pageSize, OrganizationqueryConditions q){
        this.pageNo = no;
        this.pageSize = pageSize;
        this.queryConditions = q;
    }
}
