package com.priratix.csda_as.oa.orgmessage.model;

/**
 * One leave request of a lesson, as its coach sees it: the student, the reason and its state.
 */
public class LeaveunHandleApply {
    private String id;
    private StudentBean student;
    private String leaveReason;
    /** APPLY while waiting, CONFIRM once approved. */
    private String status;
    private String checkStatus;

    public String getId() {
        return id;
    }

    public StudentBean getStudent() {
        return student;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public String getStatus() {
        return status;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public static class StudentBean {
        private String realName;
        private String telNo;

        public String getRealName() {
            return realName;
        }

        public String getTelNo() {
            return telNo;
        }
    }
}
