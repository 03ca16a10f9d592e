/*
 * Gson target for one page of the article list, where each ResultBean is one row. Only viewCount
 * has a setter, so a row's count can be raised locally after a reading without reloading the page.
 */
package com.priratix.csda_as.article.entity;

import java.util.List;

/**
 * One page of articles: {"result":[article]}.
 */
public class ArticleBean {
    /**
     * Null when the response has no result field, because Gson leaves missing fields unset.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String title;
        private String organizationName;
        private String thumbnail;
        /**
         * Stays 0 when the field is missing from the response.
         */
        private int viewCount;
        private String newTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public String getNewTime() {
            return newTime;
        }
    }
}
