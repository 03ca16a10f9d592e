/*
 * Holds one directory row: a video title, its hours as text and whether it is free, set through
 * the constructor or the setters.
 */
package com.priratix.videos.Bean;

/**
 * Description: 目录的 实体类
 * * 用来填充目录的 listview 数据源
 */
public class DirectoryInfo {
    String video_title;
    String video_hours;
    boolean isFree;
    /**
     * The constructor takes the title before the hours, while the body assigns them in the other
     * order. Both are Strings, so swapped arguments at a call site would compile without error.
     */
    public DirectoryInfo(String video_title, String video_hours,boolean isFree) {
        this.video_hours = video_hours;
        this.video_title = video_title;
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
