package com.priratix.csda_as.oa.orgmessage.model;

/**
 * One homework task of a lesson.
 */
public class workBean {
    private String taskContent;

    public String getTaskContent() {
        return taskContent;
    }
}
