/*
 * A student's upcoming lesson, read through getters. The leave request is the only part a caller
 * can change afterwards, through setClazzLeaveApply and ClazzLeaveApplyBean.setStatus.
 */
package com.priratix.csda_as.oa.student.model;

/**
 * An upcoming lesson as a student sees it: the lesson, its coach and the student's leave request.
 */
public class LoadCourseModel {
    private String clazzName;
    private String itemDate;
    private String startTime;
    private String endTime;
    private String intro;
    private CoachBean coach;
    private ClazzLeaveApplyBean clazzLeaveApply;

    public String getClazzName() {
        return clazzName;
    }

    public String getItemDate() {
        return itemDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIntro() {
        return intro;
    }

    public CoachBean getCoach() {
        return coach;
    }

    public ClazzLeaveApplyBean getClazzLeaveApply() {
        return clazzLeaveApply;
    }

    /**
     * Accepts a LeaveSuccessModel, since that class extends ClazzLeaveApplyBean, so the stored
     * reply to a new leave request can replace the lesson's old one.
     */
    public void setClazzLeaveApply(ClazzLeaveApplyBean clazzLeaveApply) {
        this.clazzLeaveApply = clazzLeaveApply;
    }

    /**
     * Unlike the coach type in CourseDetailBean, this one has no nickName.
     */
    public static class CoachBean {
        private String icon;
        private String realName;
        private String userTypeValue;

        public String getIcon() {
            return icon;
        }

        public String getRealName() {
            return realName;
        }

        public String getUserTypeValue() {
            return userTypeValue;
        }
    }

    /**
     * LeaveSuccessModel extends this class, so a leave reply carries exactly these fields.
     */
    public static class ClazzLeaveApplyBean {
        private String id;
        private String status;
        private String leaveReason;
        /**
         * A number, while the lesson's own dates and times are strings.
         */
        private long createDate;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Changes the state locally only; nothing here sends it anywhere.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getLeaveReason() {
            return leaveReason;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}
