/*
 * One recommended teaching video; its private fields have no setters, so only reflection-based
 * parsing fills them, and a missing member stays null.
 */
package com.priratix.csda_as.home.norghome.entity;

/**
 * A recommended teaching video.
 */
public class HotRecomBean {
    private String objId;
    private String name;
    private String intro;
    private String thumbnail;

    public String getObjId() {
        return objId;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
