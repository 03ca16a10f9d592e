/*
 * A read-only holder of one comment. With no setters or constructor, its private fields can only
 * be set by reflection, for instance by a JSON mapper.
 */
package com.priratix.csda_as.videos.Bean;

/**
 * One row of a video's or course's comment page.
 */
public class CommentInfo {
    private String userNickName;
    private String commentsDate;
    private String comments;
    private String icon;

    public String getUserNickName() {
        return userNickName;
    }

    public String getCommentsDate() {
        return commentsDate;
    }

    public String getComments() {
        return comments;
    }

    public String getIcon() {
        return icon;
    }
}
