/*
 * Bundles a page number, a page size and a nickname condition for a coach recommendation query;
 * the private fields are set only by the constructor.
 */
package com.priratix.csda_as.discover.models;

/**
 *
 * @Description 推荐教练实体类
 */
public class RecommendCoach {

	/**
	 * pageNo
	 */
	private int pageNo;
	/**
	 * pageSize
	 */
	private int pageSize;

	/**
	 * RecommendCoachCondition
	 */
	private RecommendCoachCondition queryConditions;

	public RecommendCoach(int pageNo, int pageSize,RecommendCoachCondition queryConditions){
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.queryConditions = queryConditions;
	}


}
