/*
 * Holds one competition grade as a display text and a value. Both stay null until their setters
 * run, since no constructor fills them.
 */
package com.priratix.csda_as.match.model;

/**
 * 赛事级别：名称与取值
 */
public class GradeModel {
    private String text;
    private String value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
