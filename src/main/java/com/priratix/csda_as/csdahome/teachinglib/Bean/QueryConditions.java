/*
 * Carries the filters for a course search: dance level, dance type and name. TeachingLibFragment
 * copies level and name from the shared ToolsUtil conditions into one of these and sets type
 * itself, then wraps it in a SearchModel for the request.
 */
package com.priratix.csda_as.csdahome.teachinglib.Bean;

public class QueryConditions {

    private String dancyLevel;
    private String dancyType;
    private String name;

    public QueryConditions(String dancyLevel, String dancyType, String name) {
        this.dancyLevel = dancyLevel;
        this.dancyType = dancyType;
        this.name = name;
    }

    /**
     * Leaves all three filters null until the setters fill them.
     */
    public QueryConditions() {
    }

    public String getDancyLevel() {
        return dancyLevel;
    }

    public void setDancyLevel(String dancyLevel) {
        this.dancyLevel = dancyLevel;
    }

    public String getDancyType() {
        return dancyType;
    }

    public void setDancyType(String dancyType) {
        this.dancyType = dancyType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
