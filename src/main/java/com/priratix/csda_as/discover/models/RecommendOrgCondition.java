/*
 * Holds the organization-name filter, set only by the constructor.
 */
package com.priratix.csda_as.discover.models;

public class RecommendOrgCondition {
	public RecommendOrgCondition(String orgName){
		this.orgName = orgName;
	}
	private String orgName;
}
