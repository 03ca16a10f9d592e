/*
 * Holds the four string filters for a match query: area, match type, dance type and phase. The
 * constructor sets every field, so the empty-string defaults are always replaced.
 */
package com.priratix.csda_as.match.model;

public class MatchQueryConditions {
	String matchArea = "";
	String matchType = "";
	String danceType = "";
	String matchPhase = "";

	public MatchQueryConditions(String matchArea, String matchType,
			String danceType, String matchPhase) {
		super();
		this.danceType = danceType;
		this.matchArea = matchArea;
		this.matchPhase = matchPhase;
		this.matchType = matchType;
	}

}
