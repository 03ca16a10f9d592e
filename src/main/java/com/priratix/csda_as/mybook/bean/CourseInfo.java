/*
 * Mutable data holder for one course's attributes, with no logic of its own: each private field
 * has a getter that returns it and a setter that overwrites it. Nothing is validated, derived or
 * copied, so a course is filled by calling setters one at a time, and any field never set reads
 * back as null for String fields or 0 for numeric ones.
 */
package com.priratix.csda_as.mybook.bean;

public class CourseInfo {

    private String applyTo;
    private String code;
    private int courseHours;
    private int courseLength;
    /**
     * Unlike the other counters below, which are long, this count is held as a String, so callers
     * must parse it before doing any arithmetic and may find it null or non-numeric.
     */
    private String purchaseCount;
    private String dancyLevelValue;
    private String dancyTypeValue;
    private String id;
    private String intro;
    private String memberLevelValue;
    private String name;
    /**
     * The long counters start at 0 on a new instance and only change through their setters;
     * nothing here increments them.
     */
    private long playCount;
    private long praiseCount;
    /**
     * Stored exactly as given, so a negative or zero value passes through unchanged; the unit is
     * whatever the caller used when setting it.
     */
    private long price;
    private String purchaseType;
    private String purchaseTypeValue;
    private long shareCount;
    private String thumbnail1;

    public String getApplyTo() {
        return applyTo;
    }

    /**
     * Setters assign directly, so passing null clears a field and a later call simply replaces the
     * earlier value.
     */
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

    /**
     * Returns null until setThumbnail1 has been called.
     */
    public String getThumbnail1() {
        return thumbnail1;
    }

    public void setThumbnail1(String thumbnail1) {
        this.thumbnail1 = thumbnail1;
    }

}
