package com.priratix.csda_as.shieldabout.danceshield.model;

/**
 * The mall banner shown in the shield mall.
 */
public class ShopBannerModel {
    private String picAddr;

    public String getPicAddr() {
        return picAddr;
    }
}
