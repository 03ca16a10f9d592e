/*
 * Holds the nickname filter for a coach query, fixed at construction.
 */
package com.priratix.csda_as.discover.models;

/**
 * RecommendCoach的查询条件
 */
public class RecommendCoachCondition {
	private String nickName;

	public RecommendCoachCondition(String nickName) {
		this.nickName = nickName;
	}
}
