package com.priratix.csda_as.oa.coach.tool;

import com.priratix.csda_as.oa.coach.model.CourseDetailBean;
import com.priratix.csda_as.oa.student.model.CourseResultModel;

import java.util.ArrayList;

/**
 * The coach's lesson in progress, shared by the lesson screen and the end-of-class screen: the
 * lesson, the attendance taken (present, on leave, absent) and the lesson states.
 */
public class common {
    /** Request and result code of the end-of-class screen: the lesson screen reloads on it. */
    public static final int RequestCode = 101;
    public static CourseDetailBean detailBean;
    public static ArrayList<CourseResultModel.UserBean> normalStudent = new ArrayList<>();
    public static ArrayList<CourseResultModel.UserBean> leaveStudent = new ArrayList<>();
    public static ArrayList<CourseResultModel.UserBean> absenceStudent = new ArrayList<>();

    /** A lesson not started, in progress, or over. */
    public enum type {
        UNCOURSE, COURSING, COURSED
    }

    /** Leave request states. */
    public static class LeaveType {
        public static final String APPLY = "APPLY";
    }

    /** The state of a lesson's itemStatus: START is in progress, OVER is over, else not started. */
    public static Enum ChangeStatus(String itemStatus) {
        if ("START".equals(itemStatus)) return type.COURSING;
        if ("OVER".equals(itemStatus)) return type.COURSED;
        return type.UNCOURSE;
    }

    /**
     * The real names of a group of students (kind: 0 absent, 1 present, 2 on leave), joined by
     * "、"; 无 when there are none.
     */
    public static String getString(ArrayList<CourseResultModel.UserBean> students, int kind) {
        if (students == null || students.isEmpty()) return "无";
        StringBuilder names = new StringBuilder();
        for (CourseResultModel.UserBean s : students) {
            if (names.length() > 0) names.append("、");
            names.append(s.getRealName());
        }
        return names.toString();
    }

    /** Forgets the lesson and the attendance once the class is finished. */
    public static void clearDate() {
        detailBean = null;
        normalStudent = new ArrayList<>();
        leaveStudent = new ArrayList<>();
        absenceStudent = new ArrayList<>();
    }

    public static boolean isNull(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }
}
