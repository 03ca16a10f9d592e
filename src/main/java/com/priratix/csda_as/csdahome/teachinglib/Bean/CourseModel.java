package com.priratix.csda_as.csdahome.teachinglib.Bean;

import java.util.ArrayList;

/**
 * A page of the teaching library: {result:[CourseInfo]}; a null result means no change.
 */
public class CourseModel {
    private ArrayList<CourseInfo> result;

    public ArrayList<CourseInfo> getResult() {
        return result;
    }
}
