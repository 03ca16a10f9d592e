/*
 * Holds one picked video's data: its id, name, address, intro, three thumbnail strings, a text
 * length and an int play length. It also holds play, praise and share counts, a score display
 * string and two member-level strings. Each field has one plain getter and setter with no checks,
 * so values are stored exactly as given, including null. The int counters stay 0 until they are
 * set.
 */
package com.priratix.csda_as.pickedvideo.model;

public class PickedvideoModel {
    private String id;
    private String vedioName;
    private String vedioAddrdss;
    private String intro;
    private String thumbnail1;	// 第一张缩略图
    private String thumbnail2;
    private String thumbnail3;
    /**
     * Length kept as text, separate from the int playLength; setting one does not update the
     * other.
     */
    private String vendioLength;
    private int playLength;
    private int playCount;
    private int praiseCount;
    private int shareCount;


    /**
     * Text used for display as stored; no number is derived from it here.
     */
    private String totalScoreDis;
    /**
     * memberLevel and memberLevelValue are set independently, and nothing here keeps them
     * consistent.
     */
    private String memberLevel;

    public String getMemberLevelValue() {
        return memberLevelValue;
    }

    public void setMemberLevelValue(String memberLevelValue) {
        this.memberLevelValue = memberLevelValue;
    }

    /**
     * Declared after its accessors; field order has no effect in Java.
     */
    private String memberLevelValue;

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }



    public String getTotalScoreDis() {
        return totalScoreDis;
    }

    public void setTotalScoreDis(String totalScoreDis) {
        this.totalScoreDis = totalScoreDis;
    }



    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getPlayLength() {
        return playLength;
    }

    public void setPlayLength(int playLength) {
        this.playLength = playLength;
    }

    public String getVendioLength() {
        return vendioLength;
    }

    public void setVendioLength(String vendioLength) {
        this.vendioLength = vendioLength;
    }

    public String getThumbnail3() {
        return thumbnail3;
    }

    public void setThumbnail3(String thumbnail3) {
        this.thumbnail3 = thumbnail3;
    }

    public String getThumbnail2() {
        return thumbnail2;
    }

    public void setThumbnail2(String thumbnail2) {
        this.thumbnail2 = thumbnail2;
    }

    public String getThumbnail1() {
        return thumbnail1;
    }

    public void setThumbnail1(String thumbnail1) {
        this.thumbnail1 = thumbnail1;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getVedioAddrdss() {
        return vedioAddrdss;
    }

    public void setVedioAddrdss(String vedioAddrdss) {
        this.vedioAddrdss = vedioAddrdss;
    }

    public String getVedioName() {
        return vedioName;
    }

    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
