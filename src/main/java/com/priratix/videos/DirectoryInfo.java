/*
 * Holds one entry of a video directory: its title, its duration text and whether the course is
 * free.
 */
package com.priratix.videos;

public class DirectoryInfo {
	String video_hours;
	String video_title;
	boolean isFree; //是否免费课程
	
	/**
	 * The arguments come in the order title, hours and then the free flag, which differs from the
	 * field order.
	 */
	DirectoryInfo(String video_title, String video_hours, boolean isFree){
		this.video_hours = video_hours;
		this.video_title = video_title;
		this.isFree = isFree;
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
