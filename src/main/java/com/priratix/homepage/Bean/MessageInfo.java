/*
 * Holds one message's id, content, date and read flag, all as strings, set once by the constructor
 * and exposed only through getters, with no setters.
 */
package com.priratix.homepage.Bean;

public class MessageInfo {
  String id;
  String content;
  String messageDate;
  String ifRead;
  public MessageInfo(String id,String content,String messageDate,String ifRead){
	  this.id=id;
	  this.content=content;
	  this.messageDate=messageDate;
	  this.ifRead=ifRead;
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
