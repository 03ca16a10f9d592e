/*
 * Builds the body of a praise request, which nests a post id and an option string under a single
 * queryConditions key.
 */
package com.priratix.csda_as.talentcircle.querymodel;

/**
 * 点赞的包装类
 */

public class PraiseModel {

    /**
     * queryConditions : {"option":"add","tendencyId":"点赞的动态id"}
     */

    private QueryConditionsBean queryConditions;

    public PraiseModel(QueryConditionsBean queryConditions) {
        this.queryConditions = queryConditions;
    }

    public QueryConditionsBean getQueryConditions() {
        return queryConditions;
    }

    public void setQueryConditions(QueryConditionsBean queryConditions) {
        this.queryConditions = queryConditions;
    }

    /**
     * Nothing here checks either value, so a null or empty id or option is stored exactly as
     * given.
     */
    public static class QueryConditionsBean {
        /**
         * option : add
         * tendencyId : 点赞的动态id
         */

        private String tendencyId;
        private String option;

        /**
         * Takes the post id first and the option second. Both are Strings, so a call with the
         * arguments swapped still compiles but sends the values under the wrong keys.
         */
        public QueryConditionsBean(String tendencyId, String option) {
            this.tendencyId = tendencyId;
            this.option = option;
        }

        public String getTendencyId() {
            return tendencyId;
        }

        public void setTendencyId(String tendencyId) {
            this.tendencyId = tendencyId;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }
    }
}
