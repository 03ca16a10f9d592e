/*
 * Wraps a single station id; the list screen serializes it with Gson as a query filter.
 */
package com.priratix.csda_as.csdahome.gradingtext.model;

public class QueryConditions {
    private String stationId;
    public QueryConditions(String stationId){
        this.stationId=stationId;
    }
}
