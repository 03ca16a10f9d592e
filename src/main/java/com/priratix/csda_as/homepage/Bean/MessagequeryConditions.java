/*
 * Wraps the single conditions string placed inside a message list request.
 */
package com.priratix.csda_as.homepage.Bean;

/**
 * 列表请求中的queryConditions
 */
public class MessagequeryConditions {
	String queryConditions = "";
	public MessagequeryConditions(String queryConditions){
		this.queryConditions = queryConditions;
	}
}
