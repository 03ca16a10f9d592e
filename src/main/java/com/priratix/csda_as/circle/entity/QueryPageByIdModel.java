/*
 * Describes a paged query for one circle post: a page number and page size plus a nested
 * conditions object holding the post id. All three values come in through the constructor and can
 * be replaced afterwards.
 */
package com.priratix.csda_as.circle.entity;

public class QueryPageByIdModel {


    /**
     * pageNo and pageSize are public as well as having accessors, so code may set them directly
     * without going through the setters.
     */
    public int pageNo;

    public int pageSize;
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

    /**
     * Wraps only the tendency id, so a field-based serialiser yields a queryConditions object with
     * a single tendencyId key.
     */
    public static class QueryConditionsBean {

        private String tendencyId;// 圈子id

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
