/*
 * Read-only shape of one exam notice as parsed from a reply: there is no constructor and no
 * setter, so a field stays null unless the reply carries it. NoticeListAdapter receives a list of
 * these.
 */
package com.priratix.csda_as.home.yorghome.entity;

/**
 * One exam notice: its picture, title, text, date and exam station.
 */
public class ResultBean {
    private String id;
    private String title;
    private String imgUrl;
    private String noticeTime;
    private String content;
    private String examStationId;
    private String examStationName;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getContent() {
        return content;
    }

    public String getExamStationId() {
        return examStationId;
    }

    public String getExamStationName() {
        return examStationName;
    }
}
