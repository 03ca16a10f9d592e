/*
 * Carries one video as the list shows it, filled whole by the constructor; only the play and
 * praise counts can change after that, so those two can be updated in place.
 */
package com.priratix.csda_as.homepage.Bean;

/**
 * 视频条目：标题、播放/点赞/分享数、封面、视频地址、总分
 */
public class TvInfo {
    private String id;
    private String title;
    private int playCount;
    private int praiseCount;
    private String image_url;
    /**
     * videoaddress and videoUrl are both stored as given; nothing here derives one from the other.
     */
    private String videoaddress;
    private int shareCount;
    /**
     * The score is kept as text, unlike the int counts.
     */
    private String totalScore;
    private String videoUrl;

    /**
     * Arguments go to fields in this exact order: image_url comes before videoaddress and
     * shareCount after it, so two swapped strings still compile.
     */
    public TvInfo(String id, String title, int playCount, int praiseCount, String image_url, String videoaddress, int shareCount, String totalScore, String videoUrl) {
        this.id = id;
        this.title = title;
        this.playCount = playCount;
        this.praiseCount = praiseCount;
        this.image_url = image_url;
        this.videoaddress = videoaddress;
        this.shareCount = shareCount;
        this.totalScore = totalScore;
        this.videoUrl = videoUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideoaddress() {
        return videoaddress;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
