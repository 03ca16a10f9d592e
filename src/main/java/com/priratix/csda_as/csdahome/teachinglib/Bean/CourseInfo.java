/*
 * Holds one course as Gson parses it from the teaching search response. It has a getter and setter
 * for each field and no logic of its own. TeachingLibFragment reads id, thumbnail1 and name from
 * it to open VideoPlayActivity; the other fields are only stored here.
 */
package com.priratix.csda_as.csdahome.teachinglib.Bean;

public class CourseInfo {


    /**
     * Sent as the CourseID extra when the course's row is tapped, together with thumbnail1 and
     * name.
     */
    private String id;
    private String name;
    private String code;
    private String intro;
    /**
     * A whole number whose units are not stated here. Gson fills fields by name, so when the
     * response has no matching key this stays 0, as do the other long and int fields.
     */
    private long price;
    private String dancyLevelValue;
    private String applyTo;

    private String thumbnail1;
    private String purchaseType;
    private String purchaseTypeValue;
    private String dancyTypeValue;
    private String memberLevelValue;
    /**
     * The share, praise and play counters are longs, so a very large count from the server still
     * fits.
     */
    private long shareCount;
    private long praiseCount;
    private long playCount;

    /**
     * courseLength and courseHours are separate ints; neither is derived from the other here.
     */
    private int courseLength;
    private int courseHours;
    /**
     * Held as text, unlike the long counters above, so it must be parsed before any arithmetic; if
     * the response omits it, it stays null.
     */
    private String purchaseCount;

    public String getApplyTo() {
        return applyTo;
    }

    public void setApplyTo(String applyTo) {
        this.applyTo = applyTo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCourseHours() {
        return courseHours;
    }

    public void setCourseHours(int courseHours) {
        this.courseHours = courseHours;
    }

    public int getCourseLength() {
        return courseLength;
    }

    public void setCourseLength(int courseLength) {
        this.courseLength = courseLength;
    }

    public String getPurchaseCount() {
        return purchaseCount;
    }

    public void setPurchaseCount(String purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    public String getDancyLevelValue() {
        return dancyLevelValue;
    }

    public void setDancyLevelValue(String dancyLevelValue) {
        this.dancyLevelValue = dancyLevelValue;
    }

    public String getDancyTypeValue() {
        return dancyTypeValue;
    }

    public void setDancyTypeValue(String dancyTypeValue) {
        this.dancyTypeValue = dancyTypeValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMemberLevelValue() {
        return memberLevelValue;
    }

    public void setMemberLevelValue(String memberLevelValue) {
        this.memberLevelValue = memberLevelValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getPurchaseTypeValue() {
        return purchaseTypeValue;
    }

    public void setPurchaseTypeValue(String purchaseTypeValue) {
        this.purchaseTypeValue = purchaseTypeValue;
    }

    public long getShareCount() {
        return shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public String getThumbnail1() {
        return thumbnail1;
    }

    public void setThumbnail1(String thumbnail1) {
        this.thumbnail1 = thumbnail1;
    }
}
