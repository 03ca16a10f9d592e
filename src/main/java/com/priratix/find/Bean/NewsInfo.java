/*
 * Holds one news item with no setters. Every value, including the time and view count, is a String
 * that NewsAdapter shows as given.
 */
package com.priratix.find.Bean;

public class NewsInfo {
    String image_url, id, title, organizationName, newTime, viewCount;

    /**
     * Takes id before image_url, although the field list declares image_url first.
     */
    public NewsInfo(String id, String image_url, String title, String organizationName, String newTime, String viewCount) {
        this.image_url = image_url;
        this.id = id;
        this.title = title;
        this.organizationName = organizationName;
        this.newTime = newTime;
        this.viewCount = viewCount;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getNewTime() {
        return newTime;
    }
}
