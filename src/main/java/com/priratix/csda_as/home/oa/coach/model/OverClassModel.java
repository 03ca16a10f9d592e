/*
 * Holds the data for ending a class: a detail id, a summary, task content, and three lists of
 * student names for present, on-leave and absent students. Each constructor creates three new
 * empty lists and fills them through ChangeStrings, which copies getName() from each
 * CourseResultModel.UserBean. Because of this, the name lists are non-null after construction even
 * when a passed bean list is null. The setters replace whole lists and can still set them to null.
 */
package com.priratix.csda_as.home.oa.coach.model;

import com.priratix.csda_as.home.oa.student.model.CourseResultModel;

import java.util.ArrayList;

public class OverClassModel {
	private String detailId;
	private String summary;
	private String taskContent;
	private ArrayList<String> normalStudent; // 已到的学生姓名
	private ArrayList<String> leaveStudent; // 请假的学生姓名
	private ArrayList<String> absenceStudent; // 没到的学生姓名

	public OverClassModel(String detailId, String summary, String taskContent,
			ArrayList<CourseResultModel.UserBean> normalStudent,
			ArrayList<CourseResultModel.UserBean> leaveStudent,
			ArrayList<CourseResultModel.UserBean> absenceStudent) {
		this.detailId = detailId;
		this.summary = summary;
		this.taskContent = taskContent;
		// New lists are made before copying, so the caller's bean lists are only read and are
		// never kept by this object.
		this.normalStudent = new ArrayList<>();
		this.leaveStudent = new ArrayList<>();
		this.absenceStudent = new ArrayList<>();

		ChangeStrings(normalStudent, this.normalStudent);
		ChangeStrings(leaveStudent, this.leaveStudent);
		ChangeStrings(absenceStudent, this.absenceStudent);

	}

	/**
	 * Used when only attendance is known, so detailId, summary and taskContent stay null until
	 * their setters run.
	 */
	public OverClassModel(
			ArrayList<CourseResultModel.UserBean> normalStudent,
			ArrayList<CourseResultModel.UserBean> leaveStudent,
			ArrayList<CourseResultModel.UserBean> absenceStudent) {
		this.normalStudent = new ArrayList<>();
		this.leaveStudent = new ArrayList<>();
		this.absenceStudent = new ArrayList<>();

		ChangeStrings(normalStudent, this.normalStudent);
		ChangeStrings(leaveStudent, this.leaveStudent);
		ChangeStrings(absenceStudent, this.absenceStudent);

	}

	/**
	 * Appends each student's getName() to names in list order and keeps duplicates. For example,
	 * beans named A and B append A and then B. A null or empty students list adds nothing, but
	 * names must be non-null.
	 */
	public void ChangeStrings(ArrayList<CourseResultModel.UserBean> students,
			ArrayList<String> names) {
		if (students != null && students.size() > 0) {
			for (int i = 0; i < students.size(); i++) {
				names.add(students.get(i).getName());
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

	public ArrayList<String> getAbsenceStudent() {
		return absenceStudent;
	}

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
