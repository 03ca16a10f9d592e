/*
 * Wraps a CityQueryParams in the public field queryConditions, filled at construction.
 */
package com.priratix.csda_as.home.norghome.entity;

/*
 * 查询城市条件
 */

public class CityQueryModel {

  public CityQueryParams queryConditions;

  public CityQueryModel(CityQueryParams queryConditions) {
    this.queryConditions = queryConditions;
  }

}
