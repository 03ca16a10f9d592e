/*
 * Page number and size plus notice conditions; the constructor always replaces the default size of
 * 20.
 */
package com.priratix.homepage.Bean;

public class NoticeQueryInfo {
	int pageNo;
	int pageSize=20;
	NoticequeryConditions queryConditions;
	public NoticeQueryInfo(int no,int pageSize,NoticequeryConditions q){
		pageNo=no;
		this.pageSize=pageSize;
		queryConditions=q;
	}
}
