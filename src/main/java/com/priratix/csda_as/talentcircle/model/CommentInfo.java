/*
 * Holds one comment on a post as parsed from the server's JSON. Only time has a setter, so every
 * other field arrives through reflective parsing such as Gson.
 */
package com.priratix.csda_as.talentcircle.model;

/**
 * One comment on a post; replyToUserInfo is set when it answers another user. time is set by the
 * client.
 */
public class CommentInfo {
    private String id;
    private String content;
    private long createDate;
    /**
     * transient keeps Gson from reading or writing this field. A parsed comment therefore has time
     * null until a caller sets it.
     */
    private transient String time;
    private CommentUserInfoBean commentUserInfo;
    private CommentUserInfoBean replyToUserInfo;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public CommentUserInfoBean getCommentUserInfo() {
        return commentUserInfo;
    }

    public CommentUserInfoBean getReplyToUserInfo() {
        return replyToUserInfo;
    }

    /**
     * Carries only id, names and icon, unlike UserInfoBean. It is not Serializable, so it can't go
     * into an intent as a Serializable extra.
     */
    public static class CommentUserInfoBean {
        private String id;
        private String name;
        private String nickName;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }
    }
}
