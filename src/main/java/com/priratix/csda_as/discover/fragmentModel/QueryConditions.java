/*
 * Adds a cityId filter to the inherited query conditions, set when constructed.
 */
package com.priratix.csda_as.discover.fragmentModel;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class QueryConditions extends BaseQueryConditions{
	public String cityId;

	public QueryConditions(String cityId) {
		super();
		this.cityId = cityId;
	}


}
