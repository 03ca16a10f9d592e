/*
 * Plain holder for one course's details: identity and code, descriptive text, level and type
 * values, course length and hours, price and purchase type, thumbnail, and play, praise, purchase,
 * share and comment counters. Every field is read and written only through its matching getter and
 * setter, with no checks or conversions.
 */
package com.priratix.csda_as.videos.Bean;

/**
 * The class has no validation, so any value a caller sets, including null strings or negative
 * counts, is stored and returned as given.
 */
public class CourseInfoVo {
    private String id;
    private String applyTo;
    private String code;
    /**
     * The counters and the price are long, so large totals do not overflow an int.
     */
    private long commentCount;
    private int courseHours;
    /**
     * Kept as text apart from the int courseHours, so no arithmetic can be done on it without
     * parsing.
     */
    private String courseLength;
    private String dancyLevelValue;
    private String dancyTypeValue;
    private String intro;
    private String memberLevelValue;
    private String name;
    private long playCount;
    private long praiseCount;
    private long price;
    private long purchaseCount;
    /**
     * Two purchase type fields are held separately, and nothing here keeps them consistent with
     * each other.
     */
    private String purchaseType;
    private String purchaseTypeValue;
    private long shareCount;
    private String thumbnail1;

    /**
     * Leaves every String null and every number zero until the setters are called.
     */
    public CourseInfoVo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public int getCourseHours() {
        return courseHours;
    }

    public void setCourseHours(int courseHours) {
        this.courseHours = courseHours;
    }

    public String getCourseLength() {
        return courseLength;
    }

    public void setCourseLength(String courseLength) {
        this.courseLength = courseLength;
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

    public long getPurchaseCount() {
        return purchaseCount;
    }

    public void setPurchaseCount(long purchaseCount) {
        this.purchaseCount = purchaseCount;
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
