package com.priratix.csda_as.member.message.bean;

public class MessageInfo {

    String messageDate;
    String id;
    String content;
    String ifRead;

    public MessageInfo(String id, String content, String messageDate, String ifRead) {
        this.id = id;
        this.content = content;
        this.messageDate = messageDate;
        this.ifRead = ifRead;
    }

    public void setIfRead(String ifRead) {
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
