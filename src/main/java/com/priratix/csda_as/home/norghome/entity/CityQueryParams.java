/*
 * Carries a single level type for a city query, set at construction.
 */
package com.priratix.csda_as.home.norghome.entity;

/*
 * 查询城市参数
 */

public class CityQueryParams {

  private String levelType;

  public CityQueryParams(String levelType) {
    this.levelType = levelType;
  }

}
