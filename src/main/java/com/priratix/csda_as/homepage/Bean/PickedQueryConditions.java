/*
 * Wraps a single dance-type filter for querying picked videos.
 */
package com.priratix.csda_as.homepage.Bean;

public class PickedQueryConditions
{

    String danceType="";

    public PickedQueryConditions(String danceType) {
        this.danceType = danceType;
    }
}
