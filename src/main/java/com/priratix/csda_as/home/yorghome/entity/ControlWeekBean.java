/*
 * Wraps one int, howControl, set at construction and changeable later through its setter; nothing
 * limits its range.
 */
package com.priratix.csda_as.home.yorghome.entity;

public class ControlWeekBean {
    private int howControl;

    public ControlWeekBean(int howControl) {
        this.howControl = howControl;
    }

    public int getHowControl() {
        return howControl;
    }

    public void setHowControl(int howControl) {
        this.howControl = howControl;
    }
}
