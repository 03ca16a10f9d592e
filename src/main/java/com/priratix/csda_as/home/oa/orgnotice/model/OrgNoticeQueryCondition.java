/*
 * Query condition carrying the org id whose notices are requested, serialised by Gson inside
 * BaseQueryInfo.
 */
package com.priratix.csda_as.home.oa.orgnotice.model;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class OrgNoticeQueryCondition extends BaseQueryConditions {
  String orgId;

  public OrgNoticeQueryCondition(String orgId) {
    super();
    this.orgId = orgId;
  }
}
