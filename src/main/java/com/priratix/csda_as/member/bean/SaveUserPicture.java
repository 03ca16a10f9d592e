/*
 * Holds one address string, filled through the one-argument constructor or the setter.
 */
package com.priratix.csda_as.member.bean;

public class SaveUserPicture {
    /**
     * 图片服务器地址
     */
    private String attachAddress;

    /**
     * Leaves attachAddress null until setAttachAddress runs.
     */
    public SaveUserPicture() {
    }

    public SaveUserPicture(String attachAddress) {
        this.attachAddress = attachAddress;
    }

    public void setAttachAddress(String attachAddress) {
        this.attachAddress = attachAddress;
    }

    public String getAttachAddress() {
        return attachAddress;
    }
}
