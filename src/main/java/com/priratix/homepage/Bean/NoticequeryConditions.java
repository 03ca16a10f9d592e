/*
 * Wraps a single query string used as notice query conditions.
 */
package com.priratix.homepage.Bean;

public class NoticequeryConditions {
	String queryConditions="";
	public NoticequeryConditions(String queryConditions){
		this.queryConditions=queryConditions;
	}
}
