/*
 * Carries four string values for one picture attachment, each read and written through its own
 * getter and setter pair, and is marked Serializable so instances can pass through Java
 * serialization.
 */
package com.priratix.csda_as.member.bean;

import java.io.Serializable;

public class PerPictureInfo implements Serializable{
    /**
     * No setter checks its argument, so any field may hold null or an empty string, and stays null
     * until its setter runs.
     */
    private String attachId;
    private String attachAddress;
    private String attachType;
    private String attachTypeText;

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getAttachAddress() {
        return attachAddress;
    }

    public void setAttachAddress(String attachAddress) {
        this.attachAddress = attachAddress;
    }

    public String getAttachType() {
        return attachType;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public String getAttachTypeText() {
        return attachTypeText;
    }

    public void setAttachTypeText(String attachTypeText) {
        this.attachTypeText = attachTypeText;
    }

}
