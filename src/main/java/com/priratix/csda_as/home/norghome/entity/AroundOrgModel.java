/*
 * Read-only holder for a reply whose result array lists organisations; the fields have no setters
 * or constructors, so only reflection-based parsing such as Gson can fill them.
 */
package com.priratix.csda_as.home.norghome.entity;

import java.util.List;

/**
 * A page of the organisations around a city, each with its counts and first coaches.
 */
public class AroundOrgModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String orgId;
        private String orgName;
        private String thumbnail;
        private String mainProject;
        /**
         * memberCount is held as a String, unlike viewCount; any arithmetic on it needs parsing
         * first.
         */
        private String memberCount;
        private int viewCount;
        /**
         * Stays null when the reply has no coachs member, so readers check before iterating.
         */
        private List<Coach> coachs;

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getMainProject() {
            return mainProject;
        }

        public String getMemberCount() {
            return memberCount;
        }

        public int getViewCount() {
            return viewCount;
        }

        public List<Coach> getCoachs() {
            return coachs;
        }
    }

    /**
     * One coach of an organisation, given by an id and an icon reference.
     */
    public static class Coach {
        private String id;
        private String icon;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }
    }
}
