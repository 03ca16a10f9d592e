/*
 * Holds one lesson behind read-only getters. The three rosters reuse CourseResultModel.UserBean,
 * so a student on a roster carries the same fields as the user of the learning sum. itemTaskList
 * holds the lesson's homework as workBean entries.
 */
package com.priratix.csda_as.oa.coach.model;

import com.priratix.csda_as.oa.orgmessage.model.workBean;
import com.priratix.csda_as.oa.student.model.CourseResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One lesson as its coach (and, once over, its student) sees it: the lesson, its state, the coach,
 * the rosters (present, on leave, absent), the class summary and the homework.
 */
public class CourseDetailBean {
    private String id;
    private String clazzName;
    /**
     * The date and the times are kept as the strings they arrive as; nothing here parses them.
     */
    private String itemDate;
    private String startTime;
    private String endTime;
    /** NORMAL, START or OVER. */
    private String itemStatus;
    private String intro;
    private String summary;
    /**
     * A nested coach type of its own that, unlike LoadCourseModel.CoachBean, also carries a
     * nickName.
     */
    private CoachBean coach;
    /**
     * Each roster is declared as ArrayList, while its getter hands it out as a List.
     */
    private ArrayList<CourseResultModel.UserBean> normalStudent;
    private ArrayList<CourseResultModel.UserBean> leaveStudent;
    private ArrayList<CourseResultModel.UserBean> absenceStudent;
    /**
     * Each entry contributes only its taskContent text.
     */
    private List<workBean> itemTaskList;

    public String getId() {
        return id;
    }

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

    /**
     * common.ChangeStatus maps this value to a lesson state: START means in progress and OVER
     * means over, while any other value, null included, counts as not started.
     */
    public String getItemStatus() {
        return itemStatus;
    }

    public String getIntro() {
        return intro;
    }

    public String getSummary() {
        return summary;
    }

    public CoachBean getCoach() {
        return coach;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller change this lesson;
     * it is null when the lesson has no such list.
     */
    public List<CourseResultModel.UserBean> getNormalStudent() {
        return normalStudent;
    }

    public List<CourseResultModel.UserBean> getLeaveStudent() {
        return leaveStudent;
    }

    public List<CourseResultModel.UserBean> getAbsenceStudent() {
        return absenceStudent;
    }

    public List<workBean> getItemTaskList() {
        return itemTaskList;
    }

    /**
     * The coach shown on the lesson; the icon is kept as a string as received.
     */
    public static class CoachBean {
        private String icon;
        private String realName;
        private String nickName;
        private String userTypeValue;

        public String getIcon() {
            return icon;
        }

        public String getRealName() {
            return realName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserTypeValue() {
            return userTypeValue;
        }
    }
}
