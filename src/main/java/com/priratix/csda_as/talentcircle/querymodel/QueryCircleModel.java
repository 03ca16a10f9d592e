package com.priratix.csda_as.talentcircle.querymodel;

/**
 * The circle feed's page query: a {@link QueryConditionCircleModel} by user name alone ("" asks for
 * everyone's posts).
 */
public class QueryCircleModel extends QueryConditionCircleModel {

    public QueryCircleModel(int pageNo, int pageSize, QueryConditionsBean queryConditions) {
        super(pageNo, pageSize, queryConditions);
    }

    public static class QueryConditionsBean extends QueryConditionCircleModel.QueryConditionsBean {
        public QueryConditionsBean(String userName) {
            super(userName, "");
        }
    }
}
