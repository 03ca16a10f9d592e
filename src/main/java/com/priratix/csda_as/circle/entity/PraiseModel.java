/*
 * Nests a tendency id and an option string inside a queryConditions object, giving the body the
 * shape {queryConditions: {tendencyId, option}}. Both values come in through the constructors, and
 * the setters allow changing them afterwards.
 */
package com.priratix.csda_as.circle.entity;

public class PraiseModel {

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
     * Both strings are stored as passed; the class applies no check on them, so null or empty
     * values go through unchanged.
     */
    public static class QueryConditionsBean {

        private String tendencyId;
        private String option;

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
