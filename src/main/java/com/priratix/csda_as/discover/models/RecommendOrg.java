/*
 * Pairs paging numbers with an organization-name condition; the private fields are set only by the
 * constructor.
 */
package com.priratix.csda_as.discover.models;

public class RecommendOrg {
	private int pageNo;
	private int pageSize;

	public RecommendOrg(int pageNo, int pageSize, RecommendOrgCondition queryConditions){

		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.queryConditions = queryConditions;
	}

	private RecommendOrgCondition queryConditions;

}
