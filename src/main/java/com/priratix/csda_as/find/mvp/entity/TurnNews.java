package com.priratix.csda_as.find.mvp.entity;

/**
 * A banner's news item: opens its page by id.
 */
public class TurnNews {
    private String id;
    private String title;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
