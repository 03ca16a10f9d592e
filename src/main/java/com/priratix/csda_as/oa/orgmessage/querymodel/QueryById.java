package com.priratix.csda_as.oa.orgmessage.querymodel;

/**
 * Request body naming one record by its id.
 */
public class QueryById {
    public String id;

    public QueryById(String id) {
        this.id = id;
    }
}
