/*
 * Holds a detail id, a summary, task content and three lists of student names split into normal,
 * on leave and absent. Both constructors turn the given UserBean lists into name lists through
 * ChangeStrings; the shorter one leaves the id, summary and task content null until their setters
 * are called.
 */
package com.priratix.csda_as.oa.coach.model;

import com.priratix.csda_as.oa.student.model.CourseResultModel;

import java.util.ArrayList;

public class OverClassModel {
    private String detailId;

    private String summary;

    private String taskContent;

    /**
     * 正常
     */
    private ArrayList<String> normalStudent;
    /**
     * 请假
     */
    private ArrayList<String> leaveStudent;
    /**
     * 旷课
     */
    private ArrayList<String> absenceStudent;

    public OverClassModel(String detailId, String summary, String taskContent, ArrayList<CourseResultModel.UserBean> normalStudent, ArrayList<CourseResultModel.UserBean> leaveStudent, ArrayList<CourseResultModel.UserBean> absenceStudent) {
        this.detailId = detailId;
        this.summary = summary;
        this.taskContent = taskContent;
        // Each list starts empty and is then filled, so a null or empty input gives an empty list
        // rather than null.
        this.normalStudent = new ArrayList<>();
        this.leaveStudent = new ArrayList<>();
        this.absenceStudent = new ArrayList<>();
        ChangeStrings(normalStudent, this.normalStudent);
        ChangeStrings(leaveStudent, this.leaveStudent);
        ChangeStrings(absenceStudent, this.absenceStudent);

    }
    /**
     * detailId, summary and taskContent stay null with this constructor.
     */
    public OverClassModel(ArrayList<CourseResultModel.UserBean> normalStudent, ArrayList<CourseResultModel.UserBean> leaveStudent, ArrayList<CourseResultModel.UserBean> absenceStudent) {
        this.normalStudent = new ArrayList<>();
        this.leaveStudent = new ArrayList<>();
        this.absenceStudent = new ArrayList<>();
        ChangeStrings(normalStudent, this.normalStudent);
        ChangeStrings(leaveStudent, this.leaveStudent);
        ChangeStrings(absenceStudent, this.absenceStudent);

    }
    /**
     * Appends the name of each bean to destbeans in input order, keeping duplicates and any
     * entries already there; destbeans must not be null. For example, two leave beans give two
     * names in leaveStudent, in the same order.
     */
    public void ChangeStrings(ArrayList<CourseResultModel.UserBean> userBeens, ArrayList<String> destbeans) {
        if (userBeens != null) {
            if (userBeens.size() > 0) {
                for (int i = 0; i < userBeens.size(); i++) {
                    destbeans.add(userBeens.get(i).getName());
                }
            }
        }
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }


    /**
     * Getters return the stored list itself, so callers that modify it change this model.
     */
    public ArrayList<String> getAbsenceStudent() {
        return absenceStudent;
    }

    /**
     * Setters store the given list as it is, without converting or copying names.
     */
    public void setAbsenceStudent(ArrayList<String> absenceStudent) {
        this.absenceStudent = absenceStudent;
    }

    public ArrayList<String> getLeaveStudent() {
        return leaveStudent;
    }

    public void setLeaveStudent(ArrayList<String> leaveStudent) {
        this.leaveStudent = leaveStudent;
    }

    public ArrayList<String> getNormalStudent() {
        return normalStudent;
    }

    public void setNormalStudent(ArrayList<String> normalStudent) {
        this.normalStudent = normalStudent;
    }
}
