/*
 * Pairs a count with a color resource id, with no setters; the constructor takes count first and
 * colorRes second.
 */
package com.priratix.csda_as.home.yorghome.entity;

public class CourseResultBean {
    private int colorRes;
    private int count;

    public CourseResultBean(int count, int colorRes) {
        this.colorRes = colorRes;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public int getColorRes() {
        return colorRes;
    }
}
