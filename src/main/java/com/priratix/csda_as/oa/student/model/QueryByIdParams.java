/*
 * Wraps a single id string, which is set by the constructor.
 */
package com.priratix.csda_as.oa.student.model;

public class QueryByIdParams {

    String id;
    public QueryByIdParams(String id) {
        this.id = id;
    }
}
