package com.priratix.csda_as.csdahome.gradingtext.model;

/**
 * A row of an exam notice page; noticeType is "EXAM" (opens the enrolment) or "NOTICE" (a web page).
 */
public class ExamNotice {
    private String id;
    private String noticeType;
    private String examStationId;
    private String examStationName;
    private String title;
    private String noticeTime;
    private String content;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getExamStationId() {
        return examStationId;
    }

    public String getExamStationName() {
        return examStationName;
    }

    public String getTitle() {
        return title;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
