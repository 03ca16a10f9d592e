/*
 * Holds one notice's id, title, date, content and read flag as strings behind getters; the
 * constructor takes title before date, which is not the order the fields are declared in, so check
 * argument order when calling it.
 */
package com.priratix.homepage.Bean;

public class NoticeInfo {
	String id;
	String noticeDate;
	String content;
	String title;
	String ifRead;
	public NoticeInfo(String id,String title,String noticeDate,String content,String ifRead){
		this.id=id;
		this.noticeDate=noticeDate;
		this.content=content;
		this.title=title;
		this.ifRead=ifRead;
	}
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getNoticeDate() {
		return noticeDate;
	}
	public String getContent() {
		return content;
	}
	public String getIfRead() {
		return ifRead;
	}
	
	
}
