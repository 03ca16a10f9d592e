package com.priratix.csda_as.homepage.Bean;

/**
 * A news item of the home carousel.
 */
public class TrunNews {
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
