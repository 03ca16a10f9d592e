package com.priratix.csda_as.oa.student.model;

/**
 * The reply to a leave request: the request as stored (its id, status, reason and time).
 */
public class LeaveSuccessModel extends LoadCourseModel.ClazzLeaveApplyBean {
}
