package com.priratix.csda_as.oa.orgmessage.querymodel;

/**
 * Request body naming one organisation by its id.
 */
public class QueryByOrgID {
    public String orgId;

    public QueryByOrgID(String orgId) {
        this.orgId = orgId;
    }
}
