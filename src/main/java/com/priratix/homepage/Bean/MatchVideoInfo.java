/*
 * Page number and size plus match conditions; the constructor always replaces the default size of
 * 20.
 */
package com.priratix.homepage.Bean;

public class MatchVideoInfo {
	int pageNo;
	int pageSize=20;
	MatchQueryConditions queryConditions;
	public MatchVideoInfo(int no,int pageSize,MatchQueryConditions q){
		pageNo=no;
		this.pageSize=pageSize;
		queryConditions=q;
	}
	
}
