/*
 * Pairs a VedioInfo object with two type strings, all set and read through plain accessors, and is
 * marked Serializable.
 */
package com.priratix.csda_as.member.bean;

import com.priratix.csda_as.zone.Bean.VedioInfo;

import java.io.Serializable;

public class PerUserVedio implements Serializable{
    /**
     * The setter stores the reference it is given, so later changes to that VedioInfo object show
     * through this bean.
     */
    private VedioInfo vedioInfo;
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
