/*
 * Holds one curated entry with its recommendReason and up to three payloads. Check objType before
 * reading a payload, since the getter of an unset payload returns null.
 */
package com.priratix.csda_as.find.mvp.entity;

/**
 * One curated item; objType tells which of newsVo, musicRecord and vedioInfoVo it holds.
 */
public class ChoiceResultModel {
    private String objType;
    private String recommendReason;
    private ChoiceArticleBean newsVo;
    private ChoiceMusicBean musicRecord;
    private ChoiceVideoBean vedioInfoVo;

    public String getObjType() {
        return objType;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public ChoiceArticleBean getNewsVo() {
        return newsVo;
    }

    public ChoiceMusicBean getMusicRecord() {
        return musicRecord;
    }

    public ChoiceVideoBean getVedioInfoVo() {
        return vedioInfoVo;
    }
}
