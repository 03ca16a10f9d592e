/*
 * Page number and size plus picked-video conditions; the constructor always replaces the default
 * size of 20.
 */
package com.priratix.homepage.Bean;

public class PickedVideoInfo {
	int pageNo;
	int pageSize=20;
	PickedQueryConditions queryConditions;
	public PickedVideoInfo(int no,int pageSize,PickedQueryConditions q){
		pageNo=no;
		this.pageSize=pageSize;
		queryConditions=q;
	}
	
}
