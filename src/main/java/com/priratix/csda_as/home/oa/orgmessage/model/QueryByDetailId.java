/*
 * Request body with one public detailId string, set in the constructor.
 */
package com.priratix.csda_as.home.oa.orgmessage.model;

public class QueryByDetailId {
    public String detailId;

    public QueryByDetailId(String id){
        detailId = id;
    }
}
