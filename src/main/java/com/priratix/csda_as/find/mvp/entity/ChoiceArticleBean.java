/*
 * Holds the article data of a curated item behind getters only, and each getter returns null for
 * any field that was never set.
 */
package com.priratix.csda_as.find.mvp.entity;

/**
 * A curated article (newsVo).
 */
public class ChoiceArticleBean {
    private String id;
    private String title;
    private String organizationName;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
