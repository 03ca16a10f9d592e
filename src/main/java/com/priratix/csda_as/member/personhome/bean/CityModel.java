/*
 * Pairs an area id with its display name. The no-argument constructor leaves both null for the
 * setters; the two-argument one sets both together.
 */
package com.priratix.csda_as.member.personhome.bean;

/**
 * 区域：id与名称
 */
public class CityModel {
    private String id;
    private String cityName;

    public CityModel() {
    }

    public CityModel(String id, String cityName) {
        this.id = id;
        this.cityName = cityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
