/*
 * Paging values plus message conditions; the constructor always replaces the default size of 20.
 */
package com.priratix.homepage.Bean;

public class MessageQueryInfo {
	int pageNo;
	int pageSize=20;
	MessagequeryConditions queryConditions;
	public MessageQueryInfo(int no,int pageSize,MessagequeryConditions q){
		pageNo=no;
		this.pageSize=pageSize;
		queryConditions=q;
	}
}
