/*
 * Holds the query parameters for fetching one video's comments: the paging conditions inherited
 * from BaseQueryConditions plus the video id to filter by.
 */
package com.priratix.csda_as.videos.bean;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class QueryVideoCommentParam extends BaseQueryConditions {

	private String vedioId;

	public QueryVideoCommentParam(String vedioId) {
		this.vedioId = vedioId;
	}

	public String getVedioId() {
		return vedioId;
	}

	public void setVedioId(String vedioId) {
		this.vedioId = vedioId;
	}
}
