/*
 * Bundles page number, page size and organization-name conditions; the only constructor overwrites
 * the default page size of 20.
 */
package com.priratix.csda_as.csdahome.query.bean;

public class OrganizationQueryInfo {
    int pageSize = 20;
    int pageNo;
    OrganizationqueryConditions queryConditions;

    public OrganizationQueryInfo(int pageNo, int pageSize, OrganizationqueryConditions organizationqueryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = organizationqueryConditions;
    }
}
