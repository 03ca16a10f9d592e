package com.priratix.csda_as.csdahome.gradingtext.model;

/**
 * An exam station of the station list: its id and the city it stands in.
 */
public class ExamStation {
    private String id;
    private String cityId;
    private String cityName;

    public String getId() {
        return id;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
