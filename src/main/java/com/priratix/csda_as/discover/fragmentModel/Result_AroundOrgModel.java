/*
 * Holds a response's organization list, where each entry carries a name, picture, counts, main
 * project, level and coaches.
 */
package com.priratix.csda_as.discover.fragmentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of organizations ({"result":[...]}): the carousel, the organizations around a region and
 * the organization search.
 */
public class Result_AroundOrgModel {
    /**
     * Java leaves this null until it is filled, so callers should check it before looping.
     */
    private ArrayList<ResultBean> result;

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    /**
     * One organization. An orgLevel above 5 marks a promoted organization.
     */
    public static class ResultBean {
        private String orgId;
        private String orgName;
        private String thumbnail;
        /**
         * View and member counts are kept as text, so they must be parsed before any arithmetic.
         */
        private String viewCount;
        private String memberCount;
        private String mainProject;
        /**
         * An int that defaults to 0, which is below the promoted range.
         */
        private int orgLevel;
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

        public String getViewCount() {
            return viewCount;
        }

        public String getMemberCount() {
            return memberCount;
        }

        public String getMainProject() {
            return mainProject;
        }

        public int getOrgLevel() {
            return orgLevel;
        }

        /**
         * Returns the stored list itself, so changes made through it change this model.
         */
        public List<Coach> getCoachs() {
            return coachs;
        }
    }

    /**
     * A coach of the organization, shown under it.
     */
    public static class Coach {
        private String id;
        private String icon;
        private String nickName;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
