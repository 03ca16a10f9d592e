/*
 * Holds the two values of a comment to be posted, the comment text and objId; the no-argument
 * constructor and the setters let it be filled in step by step.
 */
package com.priratix.videos.Bean;

/**
 *  用于发表评论的 实体类
 */
public class Comment {

    private String comments;
    private String objId;

    public Comment() {
    }

    public Comment(String comments, String objId) {
        this.comments = comments;
        this.objId = objId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }
}
