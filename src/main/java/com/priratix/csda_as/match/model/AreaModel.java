/*
 * Holds one competition area as a display text and a value. The empty constructor leaves both null
 * for the setters to fill; the two-argument one sets both at once.
 */
package com.priratix.csda_as.match.model;

/**
 * 赛区：名称与取值
 */
public class AreaModel {
    private String text;
    private String value;

    public AreaModel() {
    }

    public AreaModel(String text, String value) {
        this.text = text;
        this.value = value;
    }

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
