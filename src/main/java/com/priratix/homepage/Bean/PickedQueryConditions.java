/*
 * Holds the single dance-type filter for picked-video queries.
 */
package com.priratix.homepage.Bean;

public class PickedQueryConditions {
	String danceType="";
	public PickedQueryConditions(String danceType){
		this.danceType=danceType;
	}
	
}
