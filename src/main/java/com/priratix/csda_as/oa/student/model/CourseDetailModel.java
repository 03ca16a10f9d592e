package com.priratix.csda_as.oa.student.model;

import java.util.List;

/**
 * One day of courses, as the five-day and month lists give it: the date and its lessons, each
 * with the user's leave request, if any.
 */
public class CourseDetailModel {
    private String itemDate;
    private List<DetailVoBean> detailVo;

    public String getItemDate() {
        return itemDate;
    }

    public List<DetailVoBean> getDetailVo() {
        return detailVo;
    }

    public static class DetailVoBean {
        private String id;
        private String clazzName;
        private String startTime;
        private String endTime;
        /** NORMAL, START or OVER. */
        private String itemStatus;
        private ClazzLeaveApplyBean clazzLeaveApply;

        public String getId() {
            return id;
        }

        public String getClazzName() {
            return clazzName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getItemStatus() {
            return itemStatus;
        }

        public ClazzLeaveApplyBean getClazzLeaveApply() {
            return clazzLeaveApply;
        }

        public static class ClazzLeaveApplyBean {
            private String id;
            /** APPLY, CONFIRM or NOTLEAVE. */
            private String status;

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
