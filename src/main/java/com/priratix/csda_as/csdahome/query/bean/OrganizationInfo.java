package com.priratix.csda_as.csdahome.query.bean;

/**
 * An organisation row of a search or follow list: id, picture, name and introduction.
 */
public class OrganizationInfo {
    private String id;
    private String image_url;
    private String name;
    private String info;

    public OrganizationInfo(String id, String image_url, String name, String info) {
        this.id = id;
        this.image_url = image_url;
        this.name = name;
        this.info = info;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }
}
