/*
 * Wraps a single query string used as message query conditions.
 */
package com.priratix.homepage.Bean;

public class MessagequeryConditions {
	String queryConditions="";
	public MessagequeryConditions(String queryConditions){
		this.queryConditions=queryConditions;
	}
}
