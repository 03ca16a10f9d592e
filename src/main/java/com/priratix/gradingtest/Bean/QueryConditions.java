/*
 * Holds one station id; the list screen passes "" for all.
 */
package com.priratix.gradingtest.Bean;

public class QueryConditions {

	public QueryConditions(String stationId) {
		this.stationId = stationId;
	}

	private String stationId;
}
