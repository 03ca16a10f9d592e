/*
 * Holds a directory entry's video title, its hours text and whether it is free.
 */
package com.priratix.csda_as.videos.Bean;

public class DirectoryInfo {
    String video_hours,video_title;
    boolean isFree;
    /**
     * Callers pass the title before the hours, the reverse of the field declaration order.
     */
    public DirectoryInfo(String video_title, String video_hours, boolean isFree ){
        this.video_hours=video_hours;
        this.video_title=video_title;
        this.isFree=isFree;

    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_hours() {
        return video_hours;
    }

    public void setVideo_hours(String video_hours) {
        this.video_hours = video_hours;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }
}
