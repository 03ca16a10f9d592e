/*
 * Adds a user name and a circle scope to the inherited shared query conditions. The scope is fixed
 * at construction, since it has a getter but no setter, while the user name can be changed later.
 */
package com.priratix.csda_as.circle.entity;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class QueryCircleConditions extends BaseQueryConditions {

    private String userName;// 用户名
    private String tendencyScope;// 圈子范围

    public QueryCircleConditions(String userName, String tendencyScope) {
        this.userName = userName;
        this.tendencyScope = tendencyScope;
    }

    public String getTendencyScope() {
        return tendencyScope;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
