package com.priratix.csda_as.base.model;

/**
 * The newest app version the server offers, read with Gson.
 */
public class AppBean {
    private String id;
    private String appVersion;
    private String pubContent;
    private String appUrl;

    public String getId() {
        return id;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPubContent() {
        return pubContent;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
