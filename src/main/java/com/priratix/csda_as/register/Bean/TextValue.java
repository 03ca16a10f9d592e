/*
 * Pairs the text a user sees with the value it stands for, set by the constructor or the setters;
 * either field may be null.
 */
package com.priratix.csda_as.register.Bean;

/**
 * 字典项：显示文字与取值
 */
public class TextValue {
    private String text;
    private String value;

    public TextValue() {
    }

    public TextValue(String text, String value) {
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
