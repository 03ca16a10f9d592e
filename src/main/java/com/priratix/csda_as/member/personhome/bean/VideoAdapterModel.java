/*
 * Holds one row of the videos tab: address, show flag, id, classify and name. Every string starts
 * null and the flag starts false, because no constructor sets anything.
 */
package com.priratix.csda_as.member.personhome.bean;

/** A row of the videos tab. */
public class VideoAdapterModel {

    private String address;
    /**
     * Defaults to false. The accessors are isShow and setShow, so a bean-style tool reads this as
     * a property named show.
     */
    private boolean isShow;
    private String videoID;
    private String classify;
    private String videoName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
