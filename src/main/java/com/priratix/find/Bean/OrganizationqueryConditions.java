/*
 * Carries the organization-name filter nested inside OrganizationQueryInfo.
 */
package com.priratix.find.Bean;

public class OrganizationqueryConditions {

    String orgName = "";

    public OrganizationqueryConditions(String orgName){
        this.orgName = orgName;
    }
}
