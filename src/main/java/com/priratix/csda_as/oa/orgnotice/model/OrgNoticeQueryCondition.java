/*
 * Adds an organisation id, fixed at construction, to the inherited base query conditions.
 */
package com.priratix.csda_as.oa.orgnotice.model;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class OrgNoticeQueryCondition extends BaseQueryConditions {
    String orgId;

    public OrgNoticeQueryCondition(String orgId) {
        this.orgId = orgId;
    }
}
