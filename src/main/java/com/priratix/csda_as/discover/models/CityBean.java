package com.priratix.csda_as.discover.models;

/**
 * A province or city of the city list: its id and name.
 */
public class CityBean {
    private String id;
    private String cityName;

    public String getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }
}
