/*
 * Holds one competition banner as three strings: an id, a title and a thumbnail. With no
 * constructor that takes values, each field stays null until its setter runs.
 */
package com.priratix.csda_as.match.model;

/**
 * 赛事banner
 */
public class BannerModel {
    private String id;
    private String title;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
