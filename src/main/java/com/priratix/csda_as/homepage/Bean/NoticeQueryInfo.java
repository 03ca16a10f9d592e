/*
 * Carries the page number, page size and conditions for one notice list request.
 */
package com.priratix.csda_as.homepage.Bean;

/**
 * 列表请求  信息类
 */
public class NoticeQueryInfo {
	int pageNo;
	/**
	 * This 20 is always replaced, since the only constructor assigns pageSize.
	 */
	int pageSize=20;
	NoticequeryConditions queryConditions;

	public NoticeQueryInfo(int pageNo,int pageSize,NoticequeryConditions queryConditions) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.queryConditions = queryConditions;
	}

}
