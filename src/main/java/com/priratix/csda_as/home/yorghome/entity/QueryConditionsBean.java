package com.priratix.csda_as.home.yorghome.entity;

/**
 * Conditions of an organisation's exam notices: the organisation.
 */
public class QueryConditionsBean {
    private String orgId;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
