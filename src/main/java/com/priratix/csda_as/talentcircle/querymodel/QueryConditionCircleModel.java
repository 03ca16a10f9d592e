/*
 * Describes a paged query for posts: a page number and page size at the top level, and a user name
 * plus a scope string nested as queryConditions. Values are stored exactly as passed, and nothing
 * here checks that pageNo or pageSize are positive.
 */
package com.priratix.csda_as.talentcircle.querymodel;

/**
 * 根据条件查询动态的请求包装类
 */

public class QueryConditionCircleModel {

    /**
     * pageNo : 1
     * pageSize : 60
     * queryConditions : {"tendencyScope":"查询范围","userName":"用户名"}
     */

    public int pageNo;
    /**
     * The paging fields are public as well as having accessors, so callers can change them
     * directly without going through the setters.
     */
    public int pageSize;
    public QueryConditionsBean queryConditions;

    /**
     * The doc comment's sample uses page 1 with a size of 60. The constructor applies no defaults,
     * so both values must be supplied by the caller.
     */
    public QueryConditionCircleModel(int pageNo, int pageSize, QueryConditionsBean queryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = queryConditions;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public QueryConditionsBean getQueryConditions() {
        return queryConditions;
    }

    public void setQueryConditions(QueryConditionsBean queryConditions) {
        this.queryConditions = queryConditions;
    }

    public static class QueryConditionsBean {
        /**
         * tendencyScope : 查询范围
         * userName : 用户名
         */
        private String userName;
        private String tendencyScope;

        /**
         * Takes the user name first and the scope second. Both are Strings, so a swapped call
         * still compiles but mixes the two values up.
         */
        public QueryConditionsBean(String userName, String tendencyScope) {
            this.userName = userName;
            this.tendencyScope = tendencyScope;
        }

        public String getTendencyScope() {
            return tendencyScope;
        }

        public void setTendencyScope(String tendencyScope) {
            this.tendencyScope = tendencyScope;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
