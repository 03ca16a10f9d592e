/*
 * Holds a city id and an organization id for a join-organization request. Both are set only
 * through the constructor.
 */
package com.priratix.csda_as.home.norghome.entity;

/*
 * 申请参数
 */

public class ApplyJoinOrgParams {

  // 城市id
  private String cityId;
  // 组织id
  private String orgId;

  public ApplyJoinOrgParams(String cityId, String orgId) {
    this.cityId = cityId;
    this.orgId = orgId;
  }
}
