package com.priratix.csda_as.oa.student.model;

/**
 * The learning sum of the user: who they are and their class hours (all, on leave, absent,
 * learned or taught, and a coach's lessons).
 */
public class CourseResultModel {
    private UserBean user;
    private int courseCount;
    private int leaveCount;
    private int cutCount;
    private int disCourseCount;
    private int normalCount;

    public UserBean getUser() {
        return user;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public int getCutCount() {
        return cutCount;
    }

    public int getDisCourseCount() {
        return disCourseCount;
    }

    public int getNormalCount() {
        return normalCount;
    }

    /** A user: the learning sum's own, or a student on a lesson's roster (name is the login name). */
    public static class UserBean {
        private String icon;
        private String realName;
        private String name;
        private String organizationName;
        private String authenHoner;

        public String getIcon() {
            return icon;
        }

        public String getRealName() {
            return realName;
        }

        public String getName() {
            return name;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public String getAuthenHoner() {
            return authenHoner;
        }
    }
}
