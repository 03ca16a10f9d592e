/*
 * Pairs a VedioInfo with two text fields, vedioType and vedioTypeText, as one element of the
 * userVedio list in PerResultModel_Person; there is no logic beyond accessors.
 */
package com.priratix.csda_as.member.personhome.bean;

import com.priratix.csda_as.zone.Bean.VedioInfo;

import java.io.Serializable;

public class PerUserVedio implements Serializable{

    /**
     * Serializing this object requires the stored VedioInfo to be serializable as well, otherwise
     * NotSerializableException is thrown.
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
