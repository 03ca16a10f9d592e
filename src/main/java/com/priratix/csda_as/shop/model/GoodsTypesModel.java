package com.priratix.csda_as.shop.model;

/**
 * One goods category: its id, name and banner.
 */
public class GoodsTypesModel {
    private String id;
    private String typeDesc;
    private String bannerImg;

    public String getId() {
        return id;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getBannerImg() {
        return bannerImg;
    }
}
