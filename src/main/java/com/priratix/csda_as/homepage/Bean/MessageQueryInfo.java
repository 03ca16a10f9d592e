/*
 * Carries the page number, page size and conditions for one message list request.
 */
package com.priratix.csda_as.homepage.Bean;

/**
 * 列表请求  信息类
 */
public class MessageQueryInfo {
	int pageNo;
	/**
	 * The only constructor always overwrites this 20.
	 */
	int pageSize=20;
	MessagequeryConditions queryConditions;

	public MessageQueryInfo(int pageNo,int pageSize,MessagequeryConditions queryConditions) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.queryConditions = queryConditions;
	}

}
