/*
 * Plain holder for one schedule cell, with getters and setters and no logic. ScheduleAdapter reads
 * courseName and courseTime for the cell text and compares itemStatus with "OVER" to grey it out.
 * status is a separate int that is not tied to itemStatus.
 */
package com.priratix.csda_as.home.yorghome.entity;

/**
 * One cell of a schedule: a lesson (id, name, time, state), or, in the course overview, a status.
 */
public class Cell {
    private int status;
    private String itemStatus;
    private String courseId;
    private String courseName;
    private String courseTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }
}
