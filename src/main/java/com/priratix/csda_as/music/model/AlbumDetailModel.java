/*
 * Holds one album's details for reading. Every field, including the play and praise counts and the
 * praise flag, is a String, so any arithmetic needs parsing first. The fields are private and
 * there is no constructor, so apart from praiseCount they can only be filled by reflection, as a
 * JSON mapper does.
 */
package com.priratix.csda_as.music.model;

/**
 * One album in full (getMusicRecordInfo): texts, covers, counts, the praise flag and the DJ's contact.
 */
public class AlbumDetailModel {
    private String createDate;
    private String recordName;
    private String recordDesc;
    private String viewRecordCover;
    private String viewRecordCoverMain;
    private String contact;
    private String contactWay;
    private String ifPraise;
    private String playCount;
    private String praiseCount;
    private String authorName;
    private String djDesc;

    public String getCreateDate() {
        return createDate;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getRecordDesc() {
        return recordDesc;
    }

    public String getViewRecordCover() {
        return viewRecordCover;
    }

    public String getViewRecordCoverMain() {
        return viewRecordCoverMain;
    }

    public String getContact() {
        return contact;
    }

    public String getContactWay() {
        return contactWay;
    }

    public String getIfPraise() {
        return ifPraise;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    /**
     * The only setter here, so the praise count can be changed in place after the album is loaded,
     * while ifPraise keeps its loaded value.
     */
    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getDjDesc() {
        return djDesc;
    }
}
