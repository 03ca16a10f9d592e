/*
 * Requests one post by its id. It carries a page number and size alongside a nested
 * queryConditions that holds only tendencyId. The doc comment shows page 1 and size 60 as sample
 * values.
 */
package com.priratix.csda_as.talentcircle.querymodel;

/**
 * 根据动态id查询一条动态的请求包装类
 */

public class QueryPageByIdModel {

    /**
     * pageNo : 1
     * pageSize : 60
     * queryConditions : {"tendencyId":"动态的主键id"}
     */

    public int pageNo;
    public int pageSize;
    /**
     * Unlike the paging fields, the conditions are private and can be reached only through the
     * constructor or the accessors.
     */
    private QueryConditionsBean queryConditions;

    public QueryPageByIdModel(int pageNo, int pageSize, QueryConditionsBean queryConditions) {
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
         * tendencyId : 动态的主键id
         */

        private String tendencyId;

        /**
         * Stores the id as given; a null or empty id is not rejected here.
         */
        public QueryConditionsBean(String tendencyId) {
            this.tendencyId = tendencyId;
        }

        public String getTendencyId() {
            return tendencyId;
        }

        public void setTendencyId(String tendencyId) {
            this.tendencyId = tendencyId;
        }
    }
}
