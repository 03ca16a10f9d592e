/*
 * Base query conditions plus one private orgId, set by the constructor and never changed
 * afterward.
 */
package com.priratix.csda_as.home.yorghome.entity;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class QueryMicroClassParams extends BaseQueryConditions {
    private String orgId;

    public QueryMicroClassParams(String orgId) {
        this.orgId = orgId;
    }
}
