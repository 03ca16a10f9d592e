/*
 * Holds the album data of a curated item behind getters only; its id is the value
 * MusicClickListener passes on when the album's row is tapped.
 */
package com.priratix.csda_as.find.mvp.entity;

/**
 * A curated music album (musicRecord).
 */
public class ChoiceMusicBean {
    private String id;
    private String recordName;
    private String recordDesc;
    /**
     * This is one of two cover images, each with its own getter, so the view can choose between
     * them.
     */
    private String viewRecordCoverMain;
    private String viewRecordCover;

    public String getId() {
        return id;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getRecordDesc() {
        return recordDesc;
    }

    public String getViewRecordCoverMain() {
        return viewRecordCoverMain;
    }

    public String getViewRecordCover() {
        return viewRecordCover;
    }
}
