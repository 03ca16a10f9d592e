/*
 * Holds one notice's id, title, date, content and read flag; setIfRead is the only way to change a
 * field after construction.
 */
package com.priratix.csda_as.homepage.Bean;

public class NoticeInfo {
	String id;
	String title;
	String noticeDate;
	String content;
	
	/**
	 * "0" makes NoticeAdapter show the red dot; NoticeAdapter.updateView changes it to "1".
	 */
	String ifRead;
	
	
	
	public void setIfRead(String ifRead) {
		this.ifRead = ifRead;
	}



	public NoticeInfo(String id, String title, String noticeDate,
			String content, String ifRead) {
		super();
		this.id = id;
		this.noticeDate = noticeDate;
		this.content = content;
		this.title = title;
		this.ifRead = ifRead;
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
