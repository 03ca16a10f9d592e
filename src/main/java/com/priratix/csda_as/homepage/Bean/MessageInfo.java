/*
 * Holds one message's id, content, date and read flag; only the flag can change after
 * construction.
 */
package com.priratix.csda_as.homepage.Bean;

public class MessageInfo {
	String id;
	String content;
	String messageDate;
	
	/**
	 * "0" makes MessageAdapter show the red dot; MessageAdapter.updateView sets it to "1".
	 */
	String ifRead;
	
	public void setIfRead(String ifRead) {
		this.ifRead = ifRead;
	}
	
	public MessageInfo(String id, String content, String messageDate, String ifRead) {
		this.id = id;
		this.content = content;
		this.messageDate = messageDate;
		this.ifRead = ifRead;
	}
	
	public String getIfRead() {
		return ifRead;
	}
	public String getContent() {
		return content;
	}
	public String getId() {
		return id;
	}
	public String getMessageDate() {
		return messageDate;
	}
	
	

}
