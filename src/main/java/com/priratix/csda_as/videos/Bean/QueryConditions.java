package com.priratix.csda_as.videos.Bean;

/**
 * The course whose comments are asked for.
 */
public class QueryConditions {
    private String courseId;

    public QueryConditions(String courseId) {
        this.courseId = courseId;
    }
}
