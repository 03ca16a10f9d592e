/*
 * Pairs a title with a "more" label; both are set once in the constructor and are only read
 * afterwards.
 */
package com.priratix.csda_as.shieldabout.signin.model;

public class TitleModel {
    private String title;
    private String more;

    public TitleModel(String title, String more) {
        this.title = title;
        this.more = more;
    }

    public String getTitle() {
        return title;
    }

    public String getMore() {
        return more;
    }
}
