/*
 * Holds four string filters (match area, match type, dance type, match phase) used to narrow a
 * match-video query.
 */
package com.priratix.csda_as.homepage.Bean;

public class MatchQueryConditions
{


    String matchArea="";

    String matchType="";

    String danceType="";

    String matchPhase="";

    /**
     * The constructor overwrites every field, so a null argument leaves that field null rather
     * than the empty-string default.
     */
    public MatchQueryConditions(String matchArea, String matchType, String danceType, String matchPhase) {
        this.danceType = danceType;
        this.matchArea = matchArea;
        this.matchPhase = matchPhase;
        this.matchType = matchType;
    }
}
