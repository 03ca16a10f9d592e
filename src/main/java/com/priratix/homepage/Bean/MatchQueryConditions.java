/*
 * Holds four string filter values for a match query, all set by the constructor; a null argument
 * replaces the empty-string default with null.
 */
package com.priratix.homepage.Bean;

public class MatchQueryConditions {
	String matchArea="";
	String matchType="";
	String danceType="";
	String matchPhase="";
	public MatchQueryConditions(String matchArea,String matchType,String danceType,String matchPhase){
		this.danceType=danceType;
		this.matchArea=matchArea;
		this.matchPhase=matchPhase;
		this.matchType=matchType;
	}
}
