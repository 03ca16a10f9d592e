/*
 * Holds the video data of a curated item behind getters only; thumbnail1 is its picture, and unset
 * fields come back as null.
 */
package com.priratix.csda_as.find.mvp.entity;

/**
 * A curated video (vedioInfoVo).
 */
public class ChoiceVideoBean {
    private String id;
    private String vedioName;
    private String intro;
    private String thumbnail1;

    public String getId() {
        return id;
    }

    public String getVedioName() {
        return vedioName;
    }

    public String getIntro() {
        return intro;
    }

    public String getThumbnail1() {
        return thumbnail1;
    }
}
