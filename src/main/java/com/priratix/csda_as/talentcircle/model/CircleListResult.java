/*
 * One page of posts, each with its author, counters, picture attachments and videos. The praise
 * flag and the praise and comment counts have setters, so a post can be updated in place on the
 * bean. type and time are filled in afterwards by the client.
 */
package com.priratix.csda_as.talentcircle.model;

import java.util.List;

/**
 * One page of circle posts: {"result":[post]}. type (0 pictures, 1 video, 2 text or one picture)
 * and time are set by the client.
 */
public class CircleListResult {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String content;
        private long createDate;
        private String tendencyScope;
        /**
         * Kept as a String, not a boolean, so compare it as text.
         */
        private String ifPraise;
        private int praiseCount;
        private int commentsCount;
        /**
         * Has no setter, unlike the praise and comment counts, so it stays as read.
         */
        private int shearCount;
        private UserInfoBean userInfo;
        /**
         * Attachments and videos are separate lists, and each is null unless filled from the
         * response, so check both before reading.
         */
        private List<TendencyAttachsBean> tendencyAttachs;
        private List<VedioInfosBean> vedioInfos;
        /**
         * transient keeps type and time out of Java serialization and out of JSON mappers that
         * honour the modifier, so these fields hold only what setType and setTime put there.
         */
        private transient int type;
        private transient String time;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getTendencyScope() {
            return tendencyScope;
        }

        public String getIfPraise() {
            return ifPraise;
        }

        public void setIfPraise(String ifPraise) {
            this.ifPraise = ifPraise;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getCommentsCount() {
            return commentsCount;
        }

        public void setCommentsCount(int commentsCount) {
            this.commentsCount = commentsCount;
        }

        public int getShearCount() {
            return shearCount;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public List<TendencyAttachsBean> getTendencyAttachs() {
            return tendencyAttachs;
        }

        public List<VedioInfosBean> getVedioInfos() {
            return vedioInfos;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public static class TendencyAttachsBean {
            /**
             * Each attachment holds only its address, as text.
             */
            private String attachAddress;

            public String getAttachAddress() {
                return attachAddress;
            }
        }

        public static class VedioInfosBean {
            private String vedioAddrdss;
            private String thumbnail1;

            public String getVedioAddrdss() {
                return vedioAddrdss;
            }

            public String getThumbnail1() {
                return thumbnail1;
            }
        }
    }
}
