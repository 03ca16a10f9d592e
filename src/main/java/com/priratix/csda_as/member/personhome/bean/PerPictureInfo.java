/*
 * Holds one attachment entry of a person's profile as four text fields, with no logic beyond
 * getters and setters; PerResultModel_Person keeps a list of these in its userAtths field.
 */
package com.priratix.csda_as.member.personhome.bean;

import java.io.Serializable;

public class PerPictureInfo implements Serializable{

    private String attachId;
    private String attachAddress;
    private String attachType;
    /**
     * Kept independent of attachType: setting one never updates the other, so callers that change
     * the type must set this too.
     */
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
