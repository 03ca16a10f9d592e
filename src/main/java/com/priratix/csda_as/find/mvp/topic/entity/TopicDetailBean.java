/*
 * Holds the header data of a topic's detail screen. Unlike TopicBean, showUserCount is an int
 * here, and beginDate is kept as text.
 */
package com.priratix.csda_as.find.mvp.topic.entity;

/**
 * The header of a topic's detail screen.
 */
public class TopicDetailBean {
    private String thumbnail;
    private String topicDesc;
    private int showUserCount;
    private String beginDate;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public int getShowUserCount() {
        return showUserCount;
    }

    public String getBeginDate() {
        return beginDate;
    }
}
