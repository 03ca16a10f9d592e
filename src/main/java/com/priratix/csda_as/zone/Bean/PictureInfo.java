/*
 * Holds one entry of the "attachs" JSON array: an attachment address plus a type code and its
 * display text. Being Serializable lets ResultModel_Org, which keeps a list of these, be
 * serialized as a whole.
 */
package com.priratix.csda_as.zone.Bean;

import java.io.Serializable;

/**
 * "attachs": [
 * {
 * "attachAddress": "",
 * "attachType": "",
 * "attachTypeText": ""
 * }
 * ],
 */

public class PictureInfo implements Serializable {
    private String attachAddress;
    private String attachType;
    private String attachTypeText;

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
