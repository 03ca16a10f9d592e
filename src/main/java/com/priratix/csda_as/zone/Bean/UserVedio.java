/*
 * Holds one entry of the "userVedios" JSON array: a nested VedioInfo carrying the attachment
 * address and type, plus this video's own type code and display text. Serializing it also
 * serializes vedioInfo, so VedioInfo must be Serializable as well.
 */
package com.priratix.csda_as.zone.Bean;

import java.io.Serializable;

/**
 * "userVedios": [
 * {
 * "vedioInfo": {
 * "attachAddress": "",
 * "attachType": "",
 * "attachTypeText": ""
 * },
 * "vedioType": "",
 * "vedioTypeText": ""
 * }
 * ],
 */
public class UserVedio implements Serializable {

    private VedioInfo vedioInfo; //数据对象！
    private String vedioType;
    private String vedioTypeText;

    public VedioInfo getVedioInfo() {
        return vedioInfo;
    }

    public void setVedioInfo(VedioInfo vedioInfo) {
        this.vedioInfo = vedioInfo;
    }

    public String getVedioType() {
        return vedioType;
    }

    public void setVedioType(String vedioType) {
        this.vedioType = vedioType;
    }

    public String getVedioTypeText() {
        return vedioTypeText;
    }

    public void setVedioTypeText(String vedioTypeText) {
        this.vedioTypeText = vedioTypeText;
    }
}
