/*
 * Collects the string constants used by the course screens. They include request URLs built by
 * appending service paths to HttpUtil.DName, tags naming each kind of request, and leave and
 * course status strings. There are also the broadcast action and the extra key that carry a chosen
 * date between activities. AllCrouseActivity, for example, sends HTTP_POST_COURSE_OF_MONTH_DETAIL
 * with POST_COURSE_OF_MONTH_DETAIL_TAG and sends its date broadcast with the two receiver
 * constants.
 */
package com.priratix.csda_as.oa;

import com.priratix.csda_as.Tools.HttpUtil;

public class Consts {
    /**
     * Each URL is fixed once, when the class loads, from the value HttpUtil.DName has at that
     * moment. A later change to that prefix is not seen here.
     */
    public static final String HTTP_POST_STUDY_SUM_UP = HttpUtil.DName+"/csda-web/oa/classInfo/ma/learningSum.spv";
    /**
     * Ends in a query parameter name, so callers append the date value directly.
     */
    public static final String HTTP_POST_COURSE_DETAIL = HttpUtil.DName+"/csda-web/oa/classInfo/ma/clazzDetailFiveDay.spv?nowDate=";
    public static final String HTTP_POST_COURSE_OF_MONTH_DETAIL = HttpUtil.DName+"/csda-web/oa/classInfo/ma/queryClazzDetailList.spv";
    public static final String HTTP_POST_LEAVE_COURSE = HttpUtil.DName+"/csda-web/oa/classInfo/ma/addLeaveApply.spv";
    public static final String HTTP_POST_CANCEL_LEAVE_COURSE = HttpUtil.DName+"/csda-web/oa/classInfo/ma/revokeLeaveApply.spv";
    public static final String HTTP_POST_NOTICE_LIST_COURSE = HttpUtil.DName+"/csda-web/base/notice/ma/getOrgNoticePage.spv";
    public static final String HTTP_POST_NORMAL_COURSE_DETAIL = HttpUtil.DName+"/csda-web/oa/classInfo/ma/normalClazzDetailInfo.spv";
    public static final String HTTP_POST_OVER_COURSE_DETAIL = HttpUtil.DName+"/csda-web/oa/classInfo/ma/overClazzDetailInfo.spv";
    public static final String HTTP_POST_LOAD_COURSE_DETAIL = HttpUtil.DName+"/csda-web/oa/classInfo/ma/loadClazzDetailVo.spv";
    /**
     * Tags identify the kind of request, and a listener receives a tag alongside each response, so
     * each value must stay distinct.
     */
    public static final String POST_COURSE_DETAIL_TAG = "post.course.detail.tag";
    public static final String POST_LEAVE_COURSE_TAG = "post.leave.course.tag";
    public static final String POST_CANCEL_LEAVE_COURSE_TAG = "post.cancel.leave.course.tag";
    public static final String POST_COURSE_RESULT_TAG = "post.course.result.tag";
    public static final String POST_NORMAL_COURSE_TAG = "post.normal.course.tag";
    public static final String POST_OVER_COURSE_TAG = "post.over.course.tag";
    public static final String POST_LOAD_COURSE_TAG = "post.load.course.tag";
    public static final String POST_COURSE_OF_MONTH_DETAIL_TAG = "post.course.of.month.detail.tag";
    public static final String POST_COURSE_ID_KEY = "post.course.id.key";
    public static final String POST_ORG_NOTICE_TAG = "post.org.notice.tag";
    /**
     * All status values are upper-case except LEAVE_STATUS, so any equals comparison against them
     * must match that case exactly.
     */
    public static final String LEAVE_STATUS = "leave";
    public static final String APPLY_LEAVE_STATUS = "APPLY";
    public static final String CONFIRM_LEAVE_STATUS = "CONFIRM";
    public static final String NOT_LEAVE_STATUS = "NOTLEAVE";
    public static final String COURSE_NORMAL_STATUS = "NORMAL";
    public static final String COURSE_OVER_STATUS = "OVER";
    public static final String COURSE_START_STATUS = "START";
    /**
     * A receiver must register for this exact action string to get the date that AllCrouseActivity
     * broadcasts when a course is tapped.
     */
    public static final String RECEIVER_LOAD_SPECIAL_COURSE_OF_DATE = "com.priratix.csda_as.oa.LoadSpecialCourseOfDateReceiver";// activity之间广播，获取某月某天的课
    public static final String RECEIVER_SPECIAL_DATE_KEY = "receiver.special.date.key";// activity之间广播，intent传递的时间参数
}
