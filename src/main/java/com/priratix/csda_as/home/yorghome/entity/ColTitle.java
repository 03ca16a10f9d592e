/*
 * Holds one order string, read and written through getCourseOrder and setCourseOrder.
 */
package com.priratix.csda_as.home.yorghome.entity;

public class ColTitle {
    private String order;

    public ColTitle() {

    }

    public String getCourseOrder() {
        return order;
    }

    public void setCourseOrder(String order) {
        this.order = order;
    }
}
