package com.priratix.csda_as.find.mvp.topic.entity;

/**
 * A topic as listed by the server; showUserCount is the number of users who joined, as text.
 */
public class TopicBean {
    private String id;
    private String topicTitle;
    private String thumbnail;
    private String showUserCount;
    private String topicDesc;
    private long createDate;

    public String getId() {
        return id;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getShowUserCount() {
        return showUserCount;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public long getCreateDate() {
        return createDate;
    }
}
