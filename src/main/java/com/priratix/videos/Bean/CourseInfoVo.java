/*
 * Plain data holder for a course's basic details: identifiers, descriptive text, level and type
 * values, price, purchase state, and counts of comments, plays, praise, purchases and shares.
 * Every field is private and reached only through its matching getter and setter, which pass
 * values through without checks or conversion.
 */
package com.priratix.videos.Bean;

/**
 * 描述: 课程的基本信息 实体类
 */
public class CourseInfoVo {

    /**
     * Until a setter runs, String fields stay null and numeric fields stay 0, so code that
     * displays them must handle null text.
     */
    private String id; //课程id
    private String applyTo; //适用于
    private String code; //code
    /**
     * The counts and the price are long while courseHours is an int, and the getters return the
     * same types, so no narrowing happens here.
     */
    private long commentCount; //评论数量
    private int courseHours; //课程时长
    /**
     * Stored as text, unlike courseHours, so its format is whatever the setter receives.
     */
    private String courseLength;  //课程详细时长
    private String dancyLevelValue;
    private String dancyTypeValue;
    private String intro;//介绍
    private String memberLevelValue;
    private String name;//课程名称
    private long playCount;
    private long praiseCount; //点赞量
    /**
     * A whole number; any unit or scale is left to the code that sets and displays it.
     */
    private long price;//价格
    private long purchaseCount; //购买量
    /**
     * purchaseType and purchaseTypeValue are separate fields, and nothing in this class keeps them
     * consistent with each other.
     */
    private String purchaseType;
    private String purchaseTypeValue; //购买状态
    private long shareCount;//分享量
    /**
     * A String rather than a loaded image; VedioInfo in the directory adapter exposes a getter
     * with the same name.
     */
    private String thumbnail1;  //图片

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
