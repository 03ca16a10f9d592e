/*
 * Holds one id string that both leave activities pass as the query for their list searches.
 */
package com.priratix.csda_as.oa.orgmessage.querymodel;

public class QueryByDetailId {
    public String detailId;
    public QueryByDetailId(String s)
    {
          this.detailId = s;
    }
}
