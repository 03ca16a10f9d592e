/*
 * Plain mutable holder of six String fields: id, detailId, studentName, leaveReason, teacharApply
 * and status. Each field is read and written through a getter and setter pair with no checks, so
 * any field is null until it is set.
 */
package com.priratix.csda_as.home.oa.orgmessage.model;

public class ConfirmLeaveBean{

	private String id;
	private String detailId;
	private String studentName;
	private String leaveReason;
	private String teacharApply;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getLeaveReason() {
		return leaveReason;
	}

	public void setLeaveReason(String leaveReason) {
		this.leaveReason = leaveReason;
	}

	public String getTeacharApply() {
		return teacharApply;
	}

	public void setTeacharApply(String teacharApply) {
		this.teacharApply = teacharApply;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
