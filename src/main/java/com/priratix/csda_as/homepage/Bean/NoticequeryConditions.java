/*
 * Wraps the single conditions string placed inside a notice list request.
 */
package com.priratix.csda_as.homepage.Bean;

/**
 * 列表请求中的queryConditions
 */
public class NoticequeryConditions {
	String queryConditions = "";
	public NoticequeryConditions(String queryConditions){
		this.queryConditions = queryConditions;
	}
}
