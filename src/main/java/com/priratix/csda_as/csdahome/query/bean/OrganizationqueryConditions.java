/*
 * Holds the organization-name filter; the constructor replaces the empty default.
 */
package com.priratix.csda_as.csdahome.query.bean;

public class OrganizationqueryConditions {
    String orgName = "";

    public OrganizationqueryConditions(String orgName) {
        this.orgName = orgName;
    }
}
